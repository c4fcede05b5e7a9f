/*
 * Diamond request history screen. onCreate checks for a VPN and returns before any layout if one
 * is active. Otherwise it sets up the toolbar and a RecyclerView whose adapter is built over the
 * static historyList, then shows the empty text when that list has nothing. The detail screen
 * reads rows from the same static list by position, so the two screens share it.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.adapter.DiamondHistoryAdapter;
import com.pelvenor.spin.the.wheel.model.UserRecord;
import com.pelvenor.spin.the.wheel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's white and pink diamond requests and their status (DiamondHistoryAdapter); a row
 * opens DiamondHistoryDetailsActivity with its position in historyList. No request in the app
 * serves this history, so none is sent: the list starts empty and the empty text shows.
 */
public class DimondHistoryListActivity extends AppCompatActivity {

    /**
     * Static and public so DiamondHistoryDetailsActivity can look up a row by index; it outlives
     * this activity, so its entries stay until they are replaced or the process ends.
     */
    public static List<UserRecord> historyList = new ArrayList<>();
    Toolbar toolbar;
    RecyclerView recyclerView;
    DiamondHistoryAdapter adapter;
    TextView emptyText;

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DiamondHistoryAdapter(this, historyList);
        recyclerView.setAdapter(adapter);
        emptyText = findViewById(R.id.tv_empty);
        emptyText.setText("No diamond requests yet.");
        // Decided once at setup; nothing here checks it again if the list changes later.
        emptyText.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves recyclerView and emptyText null, and only the
        // blocked dialog shows.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_screen_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Diamond History");
        setupRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume as well, to catch a VPN enabled while the screen was hidden.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
