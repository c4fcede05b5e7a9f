/*
 * Not-enough-coins screen built from the stored login JSON. showCoins parses it once: config_data
 * is decoded as the settings and data as the balance, then the user's coins and both minimums are
 * written to the screen. The earn button opens GetMoreCoin and closes this screen. onCreate
 * returns before the layout when a VPN is active.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.GetMoreCoin;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.AppConfig;
import com.pelvenor.spin.the.wheel.model.BalanceSummary;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import org.json.JSONObject;

/**
 * Opened by MainActivity when an active user's coins cover neither diamond request. Shows the
 * user's coins and the minimum each request needs (from the stored login data) and leads on to
 * the earn-more screen.
 */
public class NotEngoughCoinsActivity extends AppCompatActivity {

    Toolbar toolbar;

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    void showCoins() {
        Gson gson = new Gson();
        // Defaults are created first, so a failed parse still leaves objects to read, and the text
        // then shows whatever these empty models hold.
        AppConfig config = new AppConfig();
        BalanceSummary balance = new BalanceSummary();
        try {
            JSONObject login = new JSONObject(AppUtils.getStringPref(this, PrefKeys.dataLoginKey));
            // Settings are decoded before the balance, so if config_data is missing the exception
            // skips both and the balance keeps its default as well.
            config = gson.fromJson(login.getJSONObject("config_data").toString(), AppConfig.class);
            balance = gson.fromJson(login.getJSONObject("data").toString(), BalanceSummary.class);
        } catch (Exception e) {
            // The failure is only logged; the screen still shows, with default values.
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_coins)).setText("Your Coins : "
                + AppUtils.getStringPrefOrDefault(this, "coin_count", MyPofileINActivity.valueOf(balance.getCurrentCoinBalance())));
        ((TextView) findViewById(R.id.tv_white_needed)).setText("White Diamond needs : " + config.getMinimumCoinWhite() + " coins");
        ((TextView) findViewById(R.id.tv_pink_needed)).setText("Pink Diamond needs : " + config.getMinimumCoinPink() + " coins");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means showCoins and the button wiring never run.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_not_enough_coins);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Not Enough Coins");
        showCoins();
        findViewById(R.id.btn_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotEngoughCoinsActivity.this, GetMoreCoin.class));
                // Finishing here removes this screen from the back stack, so pressing back in
                // GetMoreCoin skips it.
                finish();
            }
        });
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
        // Checked again on resume, so the block also applies after returning from another screen.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
