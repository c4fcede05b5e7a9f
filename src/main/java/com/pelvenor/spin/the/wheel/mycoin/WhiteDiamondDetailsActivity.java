/*
 * Shows one entry of WhiteDiamondActivity's shared diamondList, picked by the "index" intent
 * extra, and sends the user's mobile number and ff_id to a server together with that entry's
 * diamond and coin values. A tap on submit disables the button. validateAndSubmit re-enables it
 * when a check fails, and onResponse re-enables it when the server replies. When the checks pass
 * and an interstitial is ready, the ad is shown and the request is sent from onAdClosed; otherwise
 * the request is sent at once. An active VPN is checked on create, on resume and before each send,
 * and it blocks the action with a dialog.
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

public class WhiteDiamondDetailsActivity extends AppCompatActivity implements JsonResponseListener, AdClosedListener {
    Toolbar toolbar;
    /**
     * Position in WhiteDiamondActivity.diamondList read from the intent; it is -1 when the extra
     * is absent.
     */
    int itemIndex;
    CustomEditText mobileInput, ffIdInput;
    CustomTextView payUsdText, finalAmountText, amountHintText, gstText, amountText, finalAmountWithBonusText, bonusText;
    CustomButton submitButton;

    CryptoHelper helper;
    LinearLayout bonusLayout, regularLayout;

    /**
     * Set in onCreate and released in onDestroy; validateAndSubmit reads its loaded state to
     * decide whether the request must wait for the ad to close.
     */
    InterstitialAd interstitialAd;



    /**
     * The form body is built from the selected list entry plus the two trimmed inputs. It is sent
     * with identifier 1 so that onResponse can tell this reply apart, and this activity acts as
     * both the context and the listener of ServerRequest.
     */
    private void submitRequest() {
        RequestParams params = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this, this);
        params.put("diamond", WhiteDiamondActivity.diamondList.get(itemIndex).getDiamond());
        params.put("mobile", mobileInput.getText().toString().trim());
        params.put("coin", WhiteDiamondActivity.diamondList.get(itemIndex).getCoin());
        params.put("ff_id", ffIdInput.getText().toString().trim());
        try {
            // The endpoint is decrypted from getRequestKey() on every call and is never kept in
            // a field.
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRequestKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd(Activity activity) {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, adContainer);
    }

    /**
     * Passing this activity as the listener makes onAdClosed run when the user dismisses the ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, this);
    }

    /**
     * The coin check runs before the mobile check, so a user short of coins never sees the mobile
     * message. For example, a balance of 40 and a coin cost of "50" give 40 >= 50, which is false,
     * so the coin alert is shown. Each failed check re-enables the button that the click handler
     * disabled.
     */
    public void validateAndSubmit() {


        // Concatenating "" turns getCoin's value into a String for parseDouble; a non-numeric
        // value throws NumberFormatException here.
        if (!(WhiteDiamondActivity.coinBalance >= Double.parseDouble(WhiteDiamondActivity.diamondList.get(itemIndex).getCoin() + ""))) {
            AppUtils.showAlert(this, "Alert", "You don't have enough coins to make this request. Please play and collect coins to make this request to add your name in leaderboard.");
            submitButton.setEnabled(true);
        } else if (AppUtils.isEmpty(mobileInput)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert), "Please enter valid Mobile Number");
            submitButton.setEnabled(true);
        } else {
            // When the ad shows, sending is deferred to onAdClosed, which repeats the VPN check,
            // so both paths check for a VPN before submitRequest.
            if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
            } else {
                if (AppUtils.isVpnActive(this)) {
                    AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
                    return;
                }

                submitRequest();
            }
        }
    }


    /**
     * Wires the layout's own back icon to onBackPressed and sets the title text; the support
     * action bar is attached separately in onCreate.
     */
    void setupToolbar(String title) {

        ImageView icBack = findViewById(R.id.ic_back);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }



    @Override
    public void onResponse(JSONObject jsonObject, int identifier) {
        // The button is re-enabled before the identifier is checked or JSON is parsed, so any
        // reply, even one whose fields cannot be read, unlocks it.
        submitButton.setEnabled(true);
        if (identifier == 1) {
            try {
                // Status 1 shows the server's msg as a success and clears the mobile field; any
                // other status shows the msg as an alert and keeps the input.
                if (jsonObject.getInt("status") == 1) {
                    AppUtils.showAlert(this, getResources().getString(R.string.msg_success), jsonObject.getString("msg"));
                    mobileInput.setText("");

                } else {
                    AppUtils.showAlert(this, getResources().getString(R.string.msg_alert), jsonObject.getString("msg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

    }

    /**
     * Sends the request that validateAndSubmit deferred while the interstitial was showing, unless
     * a VPN is now active.
     */
    @Override
    public void onAdClosed() {
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        submitRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Returning here skips setContentView, so the views and the ad stay unset; the null check
        // in onDestroy covers this path.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_whitediadetails);

        helper = new CryptoHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Add To Leaderboard");
        // Without the "index" extra this is -1, and the labels below are left unfilled.
        itemIndex = getIntent().getIntExtra("index", -1);

        bonusLayout = findViewById(R.id.ll_bonus);
        regularLayout = findViewById(R.id.ll_regular);
        payUsdText = findViewById(R.id.ct_pay_usd);
        amountText = findViewById(R.id.ct_amount);
        amountHintText = findViewById(R.id.ct_amount_);
        gstText = findViewById(R.id.ct_gst);
        finalAmountText = findViewById(R.id.ct_final_amount_tv);
        finalAmountWithBonusText = findViewById(R.id.ct_final_amount_with_bomus);
        bonusText = findViewById(R.id.ct_bonus);
        mobileInput = findViewById(R.id.et_mobile);
        ffIdInput = findViewById(R.id.et_ffid);
        submitButton = findViewById(R.id.btn_submit);

        loadBannerAd(this);

        // This must run before the click listener is set, because validateAndSubmit dereferences
        // interstitialAd without a null check.
        loadInterstitialAd();
        mobileInput.requestFocus();

        // Only the regular layout is used here; the bonus layout is always hidden, and the entry's
        // diamond value fills both the heading and the amount.
        if (itemIndex != -1) {

            payUsdText.setText("Get Your " + WhiteDiamondActivity.diamondList.get(itemIndex).getDiamond());
            bonusLayout.setVisibility(View.GONE);
            regularLayout.setVisibility(View.VISIBLE);
            amountText.setText(WhiteDiamondActivity.diamondList.get(itemIndex).getDiamond() + "");


        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button before validation blocks repeat taps until a check fails or
                // the server replies.
                submitButton.setEnabled(false);
                validateAndSubmit();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns the ciphertext that submitRequest decrypts with CryptoHelper and passes to
     * sendRequest as its second argument.
     */
    public String getRequestKey() {
        return "mub0ijYRjlxWGTozgnrhX9cyeAIY+O6CA6S/MZRpnfHXbCXus/Q9Yz8BXzA/4bOzJhxQB/sztsa/wBcI6n92wD6VoA4B1VmDkYN0LWAP+us=";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onCreate, this shows the dialog without returning early or finishing the
        // activity.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
