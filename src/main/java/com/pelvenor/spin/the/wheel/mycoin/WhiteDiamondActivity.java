/*
 * Lists white diamond offers in a two-column grid, built from a JSON array stored in the cached
 * login config. onCreate returns early behind a VPN check. Otherwise it reads the coin balance
 * into the static coinBalance and, only for country code "IN", parses the offers and shows them
 * with the balance. diamondList and coinBalance are public static, so they keep the values from
 * the latest onCreate across instances of this screen.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ValueRange;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.adapter.WhiteDiamondAdapter;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WhiteDiamondActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Replaced by a new list on each loadDiamonds call, so entries never pile up across visits.
     */
    public static List<ValueRange> diamondList = new ArrayList<>();
    WhiteDiamondAdapter adapter;
    Toolbar toolbar;

    LinearLayout llMain;
    ConfigResponse userData;
    CustomTextView notAvailableText, coinsText;
    /**
     * Set in onCreate from "coin_count" or the unpaid total through Double.valueOf, so the stored
     * value must be numeric.
     */
    public static Double coinBalance = 0.0;
    CryptoHelper helper;

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
        llMain = findViewById(R.id.ll_main);
        notAvailableText = findViewById(R.id.ct_not_available);
        coinsText = findViewById(R.id.tv_coins);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(WhiteDiamondActivity.this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadDiamonds() {
        diamondList = new ArrayList<>();
        Gson g = new Gson();

        ConfigResponse userData = g.fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);
        // Expected to be an array of objects, each with integer "diamond" and "coin" fields, such
        // as [{"diamond":10,"coin":500}].
        String jsonResponse = userData.getConfigData().getPtGreenDiamondList();
        try {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                ValueRange obj = new ValueRange();
                obj.setDiamond(jsonArray.getJSONObject(i).getInt("diamond"));
                obj.setCoin(jsonArray.getJSONObject(i).getInt("coin"));
                diamondList.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reversed so the last array entry appears first. With no entries no adapter is set and
        // the grid stays empty.
        if (diamondList.size() > 0) {
            Collections.reverse(diamondList);
            adapter = new WhiteDiamondAdapter(this, diamondList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupBannerAd() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(this, bannerContainer);
    }

    void openDiamondHistory() {
        Intent intent = new Intent(WhiteDiamondActivity.this, DimondHistoryListActivity.class);
        startActivity(intent);
    }

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);

        ((ImageView) findViewById(R.id.ic_list)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.ic_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiamondHistory();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isVpnActive(WhiteDiamondActivity.this)) {
            AppUtils.showBlockedDialog(WhiteDiamondActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_whitedia_list);
        helper = new CryptoHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Add To Leaderboard");
        bindViews();
        setupBannerAd();
        Gson g = new Gson();
        userData = g.fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);
        // Read for every country code before the "IN" branch, so coinBalance is set even when the
        // list stays hidden.
        coinBalance = Double.valueOf(AppUtils.getStringPrefOrDefault(WhiteDiamondActivity.this, "coin_count", userData.getData().getTotalCoinUnpaid()));
        AppUtils.countryCode=userData.getData().getCountryCode();
        // Only "IN" shows the grid and balance; other codes get the not-available text, the
        // opposite of PinkDiamondActivity.
        if (userData.getData().getCountryCode().equals("IN")) {
            recyclerView.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.VISIBLE);
            notAvailableText.setVisibility(View.GONE);
            loadDiamonds();
            coinsText.setText("" + AppUtils.getStringPrefOrDefault(WhiteDiamondActivity.this, "coin_count", userData.getData().getTotalCoinUnpaid()));
        } else {
            recyclerView.setVisibility(View.GONE);
            llMain.setVisibility(View.GONE);
            notAvailableText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the VPN check on every resume, showing the blocking dialog without finishing the
        // screen.
        if (AppUtils.isVpnActive(WhiteDiamondActivity.this)) {
            AppUtils.showBlockedDialog(WhiteDiamondActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
