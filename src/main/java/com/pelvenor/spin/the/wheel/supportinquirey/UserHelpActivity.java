/*
 * Lets the user send a help inquiry. The submit button checks the text and the coin balance, then
 * shows an interstitial. The query is only sent from onAdClosed, so sending waits for the ad to
 * close. The server's reply is shown as an alert and clears the input on success, and a second
 * button opens the inquiry history screen.
 */
package com.pelvenor.spin.the.wheel.supportinquirey;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.MessageResponse;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import org.json.JSONObject;

public class UserHelpActivity extends AppCompatActivity implements JsonResponseListener, AdClosedListener {
    TextView problemText;
    EditText queryInput;
    Button submitButton;
    CustomTextView historyButton;
    Toolbar toolbar;
    CryptoHelper helper;
    ConfigResponse userInfo;
    /**
     * Read once in onCreate and not refreshed on resume; submission needs at least 50.
     */
    int coinCount;
    InterstitialAd interstitialAd;

    /**
     * Sends the trimmed text under questionKey with request code 1.
     */
    private void submitQuery() {
        RequestParams params = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this, this);
        params.put(PrefKeys.questionKey, queryInput.getText().toString().trim());
        try {
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRequestKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        problemText = findViewById(R.id.tv_my_problem);
        queryInput = findViewById(R.id.et_query);
        submitButton = findViewById(R.id.btn_submit);
        historyButton = findViewById(R.id.btn_show_history);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: blank after trimming, then length, then coins, then the ad.
                // Length is measured on the untrimmed text, so 19 characters are rejected, 20
                // accepted, and surrounding spaces count.
                if (queryInput.getText().toString().trim().equalsIgnoreCase("")) {
                    new SweetAlertDialog(UserHelpActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please enter some query")
                            .show();
                } else if (queryInput.getText().toString().length() < 20 || queryInput.getText().toString().length() > 5000) {
                    new SweetAlertDialog(UserHelpActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please enter your query between 20 to 5000 character")
                            .show();
                } else if (coinCount < 50) {
                    new SweetAlertDialog(UserHelpActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Minimum 50 coins is require to submit your inquiry")
                            .show();
                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(UserHelpActivity.this);
                }
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserHelpActivity.this, InquireyActivity.class);
                startActivity(intent);
            }
        });

    }

    private void loadBanner() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(this, bannerContainer);
    }

    /**
     * Registering this activity as the listener is what connects the ad's closing to submitQuery.
     */
    private void loadInterstitial() {
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, this);
    }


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
     * Success clears the input; failure keeps the text so the user can resubmit.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int requestCode) {
        if (requestCode == 1) {
            Gson gson = new Gson();
            MessageResponse response = gson.fromJson(jsonObject.toString(), MessageResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.showAlert(UserHelpActivity.this, getResources().getString(R.string.msg_success), response.getMessage());
                queryInput.setText("");
            } else {
                AppUtils.showAlert(UserHelpActivity.this, getResources().getString(R.string.msg_oops), response.getMessage());
            }
        }
    }

    @Override
    public void onAdClosed() {
        submitQuery();
    }

    /**
     * userInfo must be parsed before coinCount, which falls back to its total balance when
     * coin_count is unset; non-numeric text throws NumberFormatException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_helpuser);
        helper = new CryptoHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Help");
        Gson gson = new Gson();
        String dataJson = AppUtils.getStringPref(UserHelpActivity.this, PrefKeys.dataLoginKey);
        userInfo = gson.fromJson(dataJson, ConfigResponse.class);
        coinCount = Integer.parseInt(AppUtils.getStringPrefOrDefault(UserHelpActivity.this, "coin_count", userInfo.getData().getTotalCoinBalance()));
        bindViews();
        loadBanner();
        loadInterstitial();
    }

    /**
     * Releases the interstitial loaded in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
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
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
    }

    /**
     * Endpoint kept only in encrypted form and decrypted when the query is sent.
     */
    public String getRequestKey() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0Ep5oxh3eR35GiP3zOYsPZQINw5CzfKWgTf1rXXZ/Dmdg==";
    }

}
