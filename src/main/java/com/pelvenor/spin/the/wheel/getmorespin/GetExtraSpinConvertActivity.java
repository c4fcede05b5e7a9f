/*
 * Buy-spins screen. loadRates reads the stored login JSON, picks the coin rate by country, and
 * shows coins, rate and daily limit. buySpins checks the typed count first against the limit, then
 * against the coins. onCreate must find spinsInput before loadRates and the click handler use it.
 * On a VPN hit onCreate returns before any of this runs. A purchase that passes both checks only
 * shows a toast.
 */
package com.pelvenor.spin.the.wheel.getmorespin;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.AppConfig;
import com.pelvenor.spin.the.wheel.model.BalanceSummary;
import com.pelvenor.spin.the.wheel.model.UserProfile;
import com.pelvenor.spin.the.wheel.mycoin.MyPofileINActivity;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import org.json.JSONObject;

/**
 * Buy spins with coins (home card "buy spin"). The rate (coins for one spin; Indian users have
 * their own rate) and the daily limit come from the config in the stored login data, the coins
 * from the stored coin count. A purchase is checked against both. No request in the app serves
 * the purchase itself, so none is sent: a valid purchase shows "Coming Soon", as the home screen
 * does for a feature that is off.
 */
public class GetExtraSpinConvertActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText spinsInput;
    /**
     * Coins per spin. It is 0 when the config value is missing or unreadable, because of toInt.
     */
    int coinRate;
    int dayLimit;
    int coins;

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
     * Parses through double and truncates, so "12.9" gives 12 and " 5 " gives 5. Null, empty or
     * non-numeric text gives 0, because every exception, NullPointerException included, is caught.
     */
    static int toInt(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    void loadRates() {
        // These defaults stay in place when the stored JSON is missing or malformed, so the
        // getters below still have objects to run on.
        Gson gson = new Gson();
        AppConfig config = new AppConfig();
        UserProfile profile = new UserProfile();
        BalanceSummary balance = new BalanceSummary();
        try {
            JSONObject login = new JSONObject(AppUtils.getStringPref(this, PrefKeys.dataLoginKey));
            config = gson.fromJson(login.getJSONObject("config_data").toString(), AppConfig.class);
            profile = gson.fromJson(login.getJSONObject("data").toString(), UserProfile.class);
            // The same "data" object is parsed twice, once into the profile and once into the
            // balance.
            balance = gson.fromJson(login.getJSONObject("data").toString(), BalanceSummary.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Country code "IN", in any case, picks the first rate. Every other code, or none, picks
        // the second rate.
        coinRate = toInt("IN".equalsIgnoreCase(profile.getCountryCode()) ? config.getBuySpinSpinCoinRate() : config.getBuySpinSpinCoinRateOut());
        dayLimit = toInt(config.getBuySpinPerDayLimit());
        // Reads the "coin_count" preference, with the login balance passed as the default after
        // MyPofileINActivity.valueOf turns it into text.
        coins = toInt(AppUtils.getStringPrefOrDefault(this, "coin_count", MyPofileINActivity.valueOf(balance.getCurrentCoinBalance())));
        ((TextView) findViewById(R.id.tv_coins)).setText("Your Coins : " + coins);
        ((TextView) findViewById(R.id.tv_rate)).setText("1 Spin = " + coinRate + " Coins");
        ((TextView) findViewById(R.id.tv_limit)).setText("Daily Limit : " + dayLimit + " Spins");
    }

    void buySpins() {
        int spins = toInt(spinsInput.getText().toString());
        // With a dayLimit of 0 from a missing config, every count fails here, since spins must be
        // at least 1. With a dayLimit of 10, typing 12 gives this alert.
        if (spins <= 0 || spins > dayLimit) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert), "You can buy 1 to " + dayLimit + " spins a day.");
        } else if ((long) spins * coinRate > coins) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert), "You don't have enough coins to buy " + spins + " spins.");
        } else {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An early return leaves spinsInput null and the rates unread, with only the blocked
        // dialog shown.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_buy_spin);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Buy Spins");
        spinsInput = findViewById(R.id.et_spins);
        loadRates();
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySpins();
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
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
