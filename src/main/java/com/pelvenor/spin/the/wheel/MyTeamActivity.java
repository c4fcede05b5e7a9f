/*
 * Team list screen: a RecyclerView over teamList through TeamAdapter, with an empty-state text
 * that shows when the list is empty. onCreate sets the layout, then the toolbar's own back icon
 * and title, then the list. setupRecyclerView looks up views of that layout, so it must run after
 * setContentView. Nothing in this class adds to teamList, so the empty text is what shows. The VPN
 * check runs in onCreate and in onResume.
 */
package com.pelvenor.spin.the.wheel;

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

import com.pelvenor.spin.the.wheel.adapter.TeamAdapter;
import com.pelvenor.spin.the.wheel.model.FriendInfo;
import com.pelvenor.spin.the.wheel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's team: friends who joined with the user's referral code, with their avatars and start
 * dates (TeamAdapter). No request in the app serves the team list, so none is sent: the list
 * starts empty and the empty text shows until members are added to teamList.
 */
public class MyTeamActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TeamAdapter adapter;
    /**
     * Passed to TeamAdapter in setupRecyclerView. emptyText's visibility is set from this list's
     * size at that moment only.
     */
    List<FriendInfo> teamList = new ArrayList<>();
    TextView emptyText;

    /**
     * Wires the layout's own back icon to onBackPressed and sets the layout's title view, not the
     * action bar title.
     */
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
        adapter = new TeamAdapter(this, teamList);
        recyclerView.setAdapter(adapter);
        emptyText = findViewById(R.id.tv_empty);
        emptyText.setText("No team members yet. Share your referral code to build your team.");
        // Set once, at setup. Later changes to teamList do not update this visibility anywhere in
        // this class.
        emptyText.setVisibility(teamList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An early return leaves recyclerView, adapter and emptyText null, with only the blocked
        // dialog shown.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_screen_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("My Team");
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
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
