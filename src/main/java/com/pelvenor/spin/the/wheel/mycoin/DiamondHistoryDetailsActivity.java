/*
 * Detail screen for one diamond request. onCreate checks for a VPN and stops before the layout if
 * one is active. Otherwise it sets up the toolbar, reads the index extra and, when the index falls
 * inside the shared static history list, passes that record to showRecord, which fills each
 * labelled view. The record is looked up by position, so this screen depends on
 * DimondHistoryListActivity's list still holding the entries it had when the row was tapped.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.UserRecord;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

/**
 * One diamond request of DimondHistoryListActivity.historyList, at the position given by the
 * PrefKeys.indexKey extra: its type, status, diamonds, mobile, date and the admin's remarks.
 */
public class DiamondHistoryDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Position in DimondHistoryListActivity.historyList; it is read only in onCreate.
     */
    int itemIndex;

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * Codes are compared with the constant first, so a null type or status falls through to the
     * defaults instead of throwing; any other type leaves the layout's own text and icon.
     */
    void showRecord(UserRecord record) {
        // Same type and status codes as DiamondHistoryAdapter: type 1 white, 2 pink; status 0
        // pending, 1 added to the leaderboard, 2 rejected.
        if ("1".equals(record.getType())) {
            ((TextView) findViewById(R.id.tv_type)).setText("White Diamond");
            ((ImageView) findViewById(R.id.iv_type)).setImageResource(R.drawable.ic_diamond_white);
        } else if ("2".equals(record.getType())) {
            ((TextView) findViewById(R.id.tv_type)).setText("Pink Diamond");
            ((ImageView) findViewById(R.id.iv_type)).setImageResource(R.drawable.ic_diamond_pink);
        }
        // This default covers status 0 and any unrecognised or null value.
        String status = "Leaderboard Request";
        if ("1".equals(record.getStatus())) {
            status = "Added to Leaderboard";
        } else if ("2".equals(record.getStatus())) {
            status = "Rejected";
        }
        ((TextView) findViewById(R.id.tv_status)).setText("Status : " + status);
        ((TextView) findViewById(R.id.tv_payment)).setText("Diamonds : " + record.getDiamond());
        ((TextView) findViewById(R.id.tv_mobile)).setText("Mobile : " + record.getMobile());
        ((TextView) findViewById(R.id.tv_date)).setText("Date : " + AppUtils.formatDateDashed(record.getTodayDate()));
        ((TextView) findViewById(R.id.tv_remarks)).setText("Remarks : " + (record.getRemarks() == null ? "" : record.getRemarks()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so only the blocked dialog appears.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_diamond_history_details);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Request Details");
        // -1 means the extra was absent; the views then stay empty.
        itemIndex = getIntent().getIntExtra(PrefKeys.indexKey, -1);
        // The bounds check covers both a missing extra and a list that shrank or was replaced
        // after the row was tapped; out of range, no view is filled.
        if (itemIndex >= 0 && itemIndex < DimondHistoryListActivity.historyList.size()) {
            showRecord(DimondHistoryListActivity.historyList.get(itemIndex));
        }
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
        // Repeated on resume, so a VPN turned on while away is caught on return.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
