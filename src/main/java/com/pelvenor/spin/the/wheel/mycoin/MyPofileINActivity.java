/*
 * Profile screen that parses the stored login JSON once, in showProfile. The data object is turned
 * back into a string and decoded twice with Gson, once as the profile and once as the balance
 * totals, so both models read the same keys. Any parse failure falls back to empty models, so the
 * screen still shows, with blank text and zero totals. Subclasses change only the diamond icon
 * through diamondIcon.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.BalanceSummary;
import com.pelvenor.spin.the.wheel.model.UserProfile;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Profile and balances of the signed-in user, read from the login data stored under
 * PrefKeys.dataLoginKey: its "data" object gives the profile (UserProfile) and the balance
 * totals (BalanceSummary). The Indian variant counts white diamonds; MyProfileOutActivity pink.
 */
public class MyPofileINActivity extends AppCompatActivity {

    Toolbar toolbar;
    UserProfile profile;
    BalanceSummary balance;

    /**
     * Overridden by MyProfileOutActivity; package-private, so only classes in this package can
     * swap the icon.
     */
    int diamondIcon() {
        return R.drawable.ic_diamond_white;
    }

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /** Missing totals (null) show as 0. */
    public static String valueOf(Object value) {
        return value == null ? "0" : value.toString();
    }

    /**
     * Builds the text as label, " : ", value; for example, Coins with 120 gives "Coins : 120".
     */
    void setRow(int id, String label, Object value) {
        ((TextView) findViewById(id)).setText(label + " : " + valueOf(value));
    }

    void showProfile() {
        Gson gson = new Gson();
        try {
            // Throws when the stored text is not JSON or has no data object, and both cases reach
            // the catch below.
            String data = new JSONObject(AppUtils.getStringPref(this, PrefKeys.dataLoginKey)).getJSONObject("data").toString();
            profile = gson.fromJson(data, UserProfile.class);
            // The same JSON is decoded into a second model; Gson ignores keys a model does not
            // declare, so each model takes only its own fields.
            balance = gson.fromJson(data, BalanceSummary.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Fresh models keep the view code below from dereferencing null, and missing totals
            // then print as 0 through valueOf.
            profile = new UserProfile();
            balance = new BalanceSummary();
        }
        ((TextView) findViewById(R.id.tv_name)).setText(profile.getName());
        ((TextView) findViewById(R.id.tv_email)).setText(profile.getUsername());
        ((TextView) findViewById(R.id.tv_referelcode)).setText("Referral Code: " + valueOf(profile.getCode()));
        // Skips loading for null, blank or "#", which leaves the layout's default image.
        if (profile.getIcon() != null && !profile.getIcon().trim().isEmpty() && !profile.getIcon().trim().equals("#")) {
            Glide.with(this).load(profile.getIcon()).placeholder(R.drawable.ic_user)
                    .into((CircleImageView) findViewById(R.id.iv_profile));
        }
        ((ImageView) findViewById(R.id.iv_diamond)).setImageResource(diamondIcon());
        ((TextView) findViewById(R.id.tv_total_dimaond)).setText(valueOf(balance.getTotalDiamond()));
        // The coin count the game screens keep up to date, else the login value.
        setRow(R.id.tv_coins, "Coins", AppUtils.getStringPrefOrDefault(this, "coin_count", valueOf(balance.getCurrentCoinBalance())));
        // Totals are passed as objects so valueOf can turn a missing one into 0; a null total coin
        // balance shows "Total Coins : 0".
        setRow(R.id.tv_total_coins, "Total Coins", balance.getTotalCoinBalance());
        setRow(R.id.tv_coins_used, "Coins Used", balance.getTotalCoinUsed());
        setRow(R.id.tv_today_coins, "Today's Coins", balance.getTodayCoinBalance());
        setRow(R.id.tv_month_coins, "This Month's Coins", balance.getThisMonthCoin());
        setRow(R.id.tv_referral_coins, "Referral Coins", balance.getTotalReferralCoin());
        setRow(R.id.tv_balance, "Balance", balance.getCurrentBalance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blocked device stops here, before setContentView, so showProfile never runs.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_my_profile);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("My Profile");
        showProfile();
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
        // Repeated on each resume, to catch a VPN turned on while the screen was away.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
