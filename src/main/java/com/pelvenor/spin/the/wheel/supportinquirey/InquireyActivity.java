/*
 * Shows the user's past help inquiries in a list. onCreate sets up the toolbar and a RecyclerView
 * backed by historyItems, then requests the history once. onResponse replaces the list contents in
 * place and notifies the adapter, which holds that same list.
 */
package com.pelvenor.spin.the.wheel.supportinquirey;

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
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.adapter.ChatAdapter;
import com.pelvenor.spin.the.wheel.model.ItemListResponse;
import com.pelvenor.spin.the.wheel.model.QuizAnswer;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InquireyActivity extends AppCompatActivity implements View.OnClickListener, JsonResponseListener {
    RecyclerView historyList;
    ChatAdapter historyAdapter;
    /**
     * Shared with ChatAdapter, so it is changed in place with clear and addAll; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<QuizAnswer> historyItems = new ArrayList<>();
    Toolbar toolbar;
    CryptoHelper helper;

    private void setupRecycler() {
        historyList = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new ChatAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
    }

    /**
     * Sends empty params to the decrypted endpoint with request code 1, which onResponse handles.
     */
    private void fetchHistory() {
        RequestParams params = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this, this);
        try {
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRequestKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(this, bannerContainer);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Uses the layout's own back icon and title view; the icon calls onBackPressed.
     */
    void setupToolbar(String mTitle) {
        ImageView backBtn = findViewById(R.id.ic_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(mTitle);
    }

    /**
     * Parses the reply before checking the code. On status 1 all items are replaced, so an empty
     * data list empties the screen; any other status shows the server message in a toast and
     * leaves the list unchanged.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int requestCode) {
        Gson gson = new Gson();
        ItemListResponse response = gson.fromJson(jsonObject.toString(), ItemListResponse.class);
        if (requestCode == 1) {
            if (response.getStatus() == 1) {
                historyItems.clear();
                historyItems.addAll(response.getData());
                historyAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The VPN check returns before any view exists. setupRecycler runs before fetchHistory so the
     * adapter exists when the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_getinquiery);
        helper = new CryptoHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Help History");
        setupRecycler();
        fetchHistory();
        loadBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the action bar's home button by finishing, then passes the item on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
    }
    /**
     * Endpoint kept only in encrypted form and decrypted when the request is sent.
     */
    public String getRequestKey() {
        return "mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2JkTJiCYHvW8MZtU0v1qFRWdkO03wVG24MQm29u90mGlA==";
    }

}
