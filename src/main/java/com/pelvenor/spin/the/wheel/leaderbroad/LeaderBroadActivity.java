/*
 * Leaderboard screen with three tabs that share one RecyclerView and one empty-text view.
 * setupBoards finds the views and wires each tab to build a fresh adapter over its own list and
 * hand it to showBoard. showBoard colours the tabs, swaps the adapter and toggles the empty text.
 * The top tab is clicked in code, so a board shows first. onCreate and onResume both check for an
 * active VPN, and onCreate stops before the layout when one is found.
 */
package com.pelvenor.spin.the.wheel.leaderbroad;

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
import com.pelvenor.spin.the.wheel.adapter.LeaderboardAdapter;
import com.pelvenor.spin.the.wheel.adapter.TopPlayerAdapter;
import com.pelvenor.spin.the.wheel.model.CoinBalance;
import com.pelvenor.spin.the.wheel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Three boards behind tabs: top players by coins (TopPlayerAdapter) and the white (type 1) and
 * pink diamond leaderboards (LeaderboardAdapter). No request in the app serves these lists, so
 * none is sent: each list starts empty and its tab shows the empty text.
 */
public class LeaderBroadActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView emptyText;
    TextView topTab, whiteTab, pinkTab;
    /**
     * Each tab's adapter reads one of these lists. Filling a list alone does not update the empty
     * text, which only showBoard sets.
     */
    List<CoinBalance> topPlayers = new ArrayList<>();
    List<CoinBalance> whiteBoard = new ArrayList<>();
    List<CoinBalance> pinkBoard = new ArrayList<>();

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /** Shows one board and marks its tab; the others take the darker colour. */
    void showBoard(TextView tab, RecyclerView.Adapter<?> adapter, List<CoinBalance> items) {
        // Every tab is repainted on each call, so exactly one tab carries colorPrimary; tabs are
        // compared by reference to the one passed in.
        for (TextView t : new TextView[]{topTab, whiteTab, pinkTab}) {
            t.setBackgroundColor(getResources().getColor(t == tab ? R.color.colorPrimary : R.color.colorPrimaryDark));
        }
        // Each tab click replaces the adapter; the layout manager and animator set in setupBoards
        // stay in place.
        recyclerView.setAdapter(adapter);
        // Visibility follows the list passed in, not the adapter, so both arguments must refer to
        // the same list.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setupBoards() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyText = findViewById(R.id.tv_empty);
        findViewById(R.id.ll_tabs).setVisibility(View.VISIBLE);
        topTab = findViewById(R.id.tab_top);
        whiteTab = findViewById(R.id.tab_white);
        pinkTab = findViewById(R.id.tab_pink);
        topTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoard(topTab, new TopPlayerAdapter(LeaderBroadActivity.this, topPlayers), topPlayers);
            }
        });
        whiteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument selects the diamond type: 1 for white here, 2 for pink on the
                // next tab.
                showBoard(whiteTab, new LeaderboardAdapter(LeaderBroadActivity.this, whiteBoard, 1), whiteBoard);
            }
        });
        pinkTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoard(pinkTab, new LeaderboardAdapter(LeaderBroadActivity.this, pinkBoard, 2), pinkBoard);
            }
        });
        // This must run after all three tabs are assigned, because showBoard iterates over them;
        // it selects the top board on open.
        topTab.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves the blocked dialog as the only UI, and the tab
        // and list fields stay null.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_screen_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Leaderboard");
        setupBoards();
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
        // Checked on every resume, so a VPN turned on while the screen was in the background
        // blocks it on return.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
