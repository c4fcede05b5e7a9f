/*
 * Collects an email and an ID for one chosen pink diamond offer and sends them to the server
 * together with the offer's coin price. The offer label, coin price and unpaid balance arrive as
 * intent extras from PinkDiamondActivity. Pressing submit shows an interstitial when one is ready.
 * The actual check then runs either at once or in onAdClosed, each time behind a VPN check.
 * validateAndSubmit requires the balance to cover the price and a valid email before submitRequest
 * sends request id 1, whose reply onResponse shows as an alert.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.InterstitialAd;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.customview.CustomButton;
import com.pelvenor.spin.the.wheel.customview.CustomEditText;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PinkDiamondDetailsActivity extends AppCompatActivity implements JsonResponseListener, AdClosedListener {

    /**
     * All three come from the intent extras. unpaidCoins and coin must parse as numbers for
     * validateAndSubmit, and diamond keeps the "Get " prefix from the previous screen.
     */
    String diamond, unpaidCoins, coin;


    CustomTextView payUsdText, payCoinsText;
    CustomEditText emailInput, ffIdInput;
    CustomButton submitButton;
    Toolbar toolbar;
    CryptoHelper helper;
    InterstitialAd interstitialAd;

    private void submitRequest() {
        RequestParams params = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this, this);
        params.put("coin", coin);
        // Removes "Get" from the label, so "Get 10" becomes " 10".
        params.put("diamond", diamond.replace("Get",""));
        params.put("email", emailInput.getText().toString().trim());
        // The ID field is sent as typed, with no check on its content.
        params.put("ff_id", ffIdInput.getText().toString().trim());
        try {
            // The request target comes from decrypting getRequestKey() with CryptoHelper; id 1 is
            // what onResponse matches. If decryption throws, the error is only printed, so nothing
            // is sent and no alert appears.
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRequestKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupBanner(Activity activity) {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, bannerContainer);
    }

    private void loadInterstitialAd() {
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, this);
    }

    /**
     * Compares both values as doubles, so a balance of "1200" against a price of "500" passes. It
     * then requires a non-empty email that AppUtils.isValidEmail accepts. Each failure shows its
     * own alert and sends nothing.
     */
    public void validateAndSubmit() {

        if (Double.parseDouble(unpaidCoins) >= Double.parseDouble(coin)) {
            if (!AppUtils.isEmpty(emailInput) && AppUtils.isValidEmail(emailInput.getText().toString().trim())) {
                submitRequest();
            } else {
                AppUtils.showAlert(PinkDiamondDetailsActivity.this, getString(R.string.msg_alert), "Please enter valid email");
            }
        } else {
            AppUtils.showAlert(PinkDiamondDetailsActivity.this, "Alert", "You don't have enough coins to make this request. Please play and collect coins to make this request to add your name in leaderboard.");
        }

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


    @Override
    public void onResponse(JSONObject jsonObject, int id) {
        // Handles only replies tagged 1 by submitRequest. A status of 1 shows the server's msg as
        // a success and clears the email field; any other status shows msg as an alert. A reply
        // lacking either key is only printed.
        if (id == 1) {
            try {
                if (jsonObject.getInt("status") == 1) {
                    AppUtils.showAlert(PinkDiamondDetailsActivity.this, getString(R.string.msg_success), jsonObject.getString("msg"));
                    emailInput.setText("");
                } else {
                    AppUtils.showAlert(PinkDiamondDetailsActivity.this, getResources().getString(R.string.msg_alert), jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAdClosed() {
        // Applies the same VPN guard as the path taken when no ad is shown, so submission is
        // always checked right before it happens.
        if (AppUtils.isVpnActive(PinkDiamondDetailsActivity.this)) {
            AppUtils.showBlockedDialog(PinkDiamondDetailsActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            validateAndSubmit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isVpnActive(PinkDiamondDetailsActivity.this)) {
            AppUtils.showBlockedDialog(PinkDiamondDetailsActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_pinkdiamond_details);
        helper = new CryptoHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Add To Leaderboard");
        setupBanner(PinkDiamondDetailsActivity.this);
        loadInterstitialAd();
        // The extras are read after the ads are set up and before the text views are filled from
        // them.
        diamond = getIntent().getStringExtra("diamond");
        unpaidCoins = getIntent().getStringExtra("unpaidcoin");
        coin = getIntent().getStringExtra("coin");

        payUsdText = findViewById(R.id.ct_pay_usd);
        payCoinsText = findViewById(R.id.tv_paycoins);

        emailInput = findViewById(R.id.et_email);
        ffIdInput = findViewById(R.id.et_ffid);
        submitButton = findViewById(R.id.btn_submit);
        emailInput.requestFocus();

        payUsdText.setText(diamond);
        payCoinsText.setText(coin);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no usable ad is loaded, submission runs directly, with the same VPN guard
                // that onAdClosed applies.
                if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                } else {
                    if (AppUtils.isVpnActive(PinkDiamondDetailsActivity.this)) {
                        AppUtils.showBlockedDialog(PinkDiamondDetailsActivity.this, getString(R.string.msg_alert_root_vpn));
                    } else {
                        validateAndSubmit();
                    }


                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a fixed encoded string, which submitRequest decrypts with
     * CryptoHelper.decryptWithContext to get the request target.
     */
    public String getRequestKey() {
        return " mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2Ii8tcxdSlfKhpOpfLvam8I6x0umZsQAzJWWYxkfUqGtF4lAaaSFukQGjgu+goCBEk=";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the VPN check on every resume, showing the blocking dialog without finishing the
        // screen.
        if (AppUtils.isVpnActive(PinkDiamondDetailsActivity.this)) {
            AppUtils.showBlockedDialog(PinkDiamondDetailsActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
