/*
 * Shows a list of notifications fetched from a server, with a back-arrow toolbar and a banner ad.
 * onCreate first checks for an active VPN and, if one is found, shows a blocking dialog instead of
 * building the screen. Otherwise it sets the layout, wires up the toolbar and list, sends the
 * request and loads the banner. The request is tagged with type 1, and onResponse handles only
 * that type, refilling the shared alerts list that the adapter displays.
 */
package com.pelvenor.spin.the.wheel;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.adapter.NotificationAdapter;
import com.pelvenor.spin.the.wheel.model.HistoryListResponse;
import com.pelvenor.spin.the.wheel.model.Notification;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlertActivity extends AppCompatActivity implements JsonResponseListener {

    RecyclerView recyclerView;
    NotificationAdapter adapter;
    /**
     * The adapter is built over this exact list instance, so responses must change it in place
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    List<Notification> alerts = new ArrayList<>();
    Toolbar toolbar;
    CryptoHelper cryptoHelper;

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NotificationAdapter(this, alerts);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The request address is the decrypted getApiKey value. If decryption or sending throws, the
     * error is only printed and the list stays empty.
     */
    private void fetchAlerts() {
        RequestParams params = new RequestParams();
        ServerRequest request = new ServerRequest(this, this);
        try {
            // Type 1 tags this request so onResponse can match its reply.
            request.sendRequest(true, CryptoHelper.decryptWithContext(getApiKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadBanner(Activity activity) {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, adContainer);
    }

    void setupToolbar(String titleString) {
        ImageView backArrow = findViewById(R.id.ic_back);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(titleString);
    }

    @Override
    public void onResponse(JSONObject response, int requestType) {
        // Replies with any other request type are ignored.
        if (requestType == 1) {
            Gson gson = new Gson();
            HistoryListResponse res = gson.fromJson(response.toString(), HistoryListResponse.class);
            // Only status 1 replaces the list. Any other status shows the server's message in a
            // long toast and leaves the current list unchanged.
            if (res.getStatus() == 1) {
                alerts.clear();
                alerts.addAll(res.getData());
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, res.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the VPN case setContentView never runs, so no views are looked up and nothing is
        // fetched.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_notification);
            cryptoHelper = new CryptoHelper(this);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setupToolbar("Notification");
            // This must run before fetchAlerts so the adapter exists by the time a reply reaches
            // onResponse.
            setupRecyclerView();
            fetchAlerts();
            loadBanner(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the startup check each time the screen returns to the foreground; it only shows
        // the dialog and does not tear down the views already built.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Returns an encoded value that fetchAlerts decrypts with this activity as context before
     * using it as the request address.
     */
    public String getApiKey() {
        return "mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2JFrk7owS/fPsGJzh3ucOM+sn1SqsO+hefDFz2IkE2F4arteJvvJNnKAnu6J5wxU1Q=";
    }
}
