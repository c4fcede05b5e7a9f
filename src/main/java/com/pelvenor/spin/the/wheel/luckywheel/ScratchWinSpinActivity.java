/*
 * Shows a scratch card that, once fully scratched, asks the server to grant a randomly chosen
 * number of spin chances and then shows a win dialog. onCreate picks one index into spinValues.
 * That same index feeds both the request in sendScratchReward and the amount shown and stored in
 * showWinDialog, so the two always agree. The server reply comes back through onResponse with
 * request code 1. Closing the win dialog leads to an interstitial, and onAdClosed then dismisses
 * the dialog and finishes the activity.
 */
package com.pelvenor.spin.the.wheel.luckywheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.util.Random;

import org.json.JSONObject;

public class ScratchWinSpinActivity extends AppCompatActivity implements JsonResponseListener, AdClosedListener {
    ImageView backButton;
    ScratchTextView scratchText;
    InterstitialAd interstitialAd;
    /**
     * Ten equally likely reward amounts, chosen by pickRandomIndex; because values repeat, 3 is
     * picked with probability 4/10, 4 with 3/10, 5 with 2/10 and 2 with 1/10.
     */
    int[] spinValues = new int[]{3, 5, 3, 4, 5, 4, 3, 2, 4, 3};
    /**
     * Chosen once in onCreate and never changed afterwards, so a repeated reveal or response
     * reuses the same amount.
     */
    int spinIndex = 0;
    ConfigResponse userData;
    /**
     * Decrypted through CryptoHelper.decryptWithContext in sendScratchReward and passed to
     * ServerRequest.sendRequest.
     */
    String encodedKey = "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0F04E8Isd2Oai5mOlyXwNHsZlC0m4gRx751wNYFi2V2EdW/PAKZqgw1y3f1g0pKCDo=";
    CryptoHelper cryptoHelper;

    private void setupViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scratchText = findViewById(R.id.scratchTextView);
        scratchText.setVisibility(View.VISIBLE);
        scratchText.setText("Scratch\nCompletely\nto win Spin.");
        // Reaching full reveal is the only trigger for the reward request.
        scratchText.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView stv) {
                sendScratchReward();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {

            }
        });
    }
    private void loadBannerAd(Activity activity) {
        LinearLayout adxLayout = findViewById(R.id.banner_container);

        FacebookAdManager.loadNativeAd(activity, adxLayout);
    }

    private void loadInterstitialAd() {
        interstitialAd =  FacebookAdManager.loadInterstitialAd(this,this);
    }

    //pick random spin index
    public int pickRandomIndex() {
        // Yields an index from 0 to spinValues.length - 1 (0 to 9 here), using a fresh Random on
        // each call.
        return new Random().nextInt(spinValues.length);
    }
    /**
     * Kept as a field so onAdClosed, which runs outside showWinDialog, can dismiss it.
     */
    Dialog winDialog;
    void showWinDialog(int value) {
        winDialog = new Dialog(this);
        winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winDialog.setContentView(R.layout.dialog_lucky_point);
        winDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so leaving it always goes through the close button and
        // its ad handling.
        winDialog.setCancelable(false);
        TextView congText = winDialog.findViewById(R.id.tv_cong);
        ImageView congIV = winDialog.findViewById(R.id.iv_cong);

        // Load Facebook native banner ad in dialog
        NativeBannerAd fbNativeAd = FacebookAdManager.loadNativeBannerAd(this, winDialog);

        TextView tv_morespin_text_view = winDialog.findViewById(R.id.tv_morespin);

        congIV.setImageResource(R.drawable.ic_luckyspin);
        congText.setVisibility(View.VISIBLE);
        congIV.setVisibility(View.VISIBLE);
        // This call replaces the image set just above, so ic_menu_luck_wheel is what is displayed.
        congIV.setImageResource(R.drawable.ic_menu_luck_wheel);
        tv_morespin_text_view.setVisibility(View.VISIBLE);
        tv_morespin_text_view.setText("You won " + value + " Spin Chance");
        // Credits the prize locally as soon as the dialog is built, before the user closes it; for
        // example, a stored 7 plus a prize of 4 saves 11, and a missing value counts as 0.
        AppUtils.saveInt(this, "total_remaining", AppUtils.getIntPref(this, "total_remaining", 0) + value);
        TextView closeButton = winDialog.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Destroy native banner ad
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                }
                // Show Facebook Interstitial Ad on dialog close
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // Fallback if Facebook ad not available
                    AdDisplayHelper.showInterstitialAd(ScratchWinSpinActivity.this);
                }
            }
        });
        // BadTokenException is thrown when the activity window is no longer valid, for example if
        // the activity finished before the server replied; the dialog is then silently skipped.
        try {
            winDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public void sendScratchReward(){
        RequestParams params = new RequestParams();
        // Only the scratch amount carries a real value; the coin and spin counters are sent as
        // zero, and the task id comes from the stored "taskId" preference.
        params.put("hourly_scratch_spin",""+spinValues[spinIndex]);
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(ScratchWinSpinActivity.this, "taskId"));
        params.put(PrefKeys.coinEarnKey,"0");
        params.put(PrefKeys.spinKey,"0");
        params.put(PrefKeys.spinWinKey,"0");
        params.put(PrefKeys.videoSpinKey,"0");
        params.put(PrefKeys.isVideoShowKey,"1");
        params.put("freespinchance","ScratchToSpin");
        ServerRequest request = new ServerRequest(this,this);
        try {
            // If decryption or sending throws, the stack trace is printed and no response arrives,
            // so no win dialog is shown.
            request.sendRequest(true, CryptoHelper.decryptWithContext(encodedKey,this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // Request code 1 matches the code passed in sendScratchReward; other codes are ignored.
        if (requestCode == 1) {//scratch reward result
            try {
                int statusCode = response.getInt("status");
                if (statusCode == 1) {
                    // Stores the server's next scratch interval, or 60 when the reply omits it.
                    if(response.has("hourly_scratch_min")){
                        AppUtils.saveInt(this,"hourly_scratch_min",response.getInt("hourly_scratch_min"));
                    }else{
                        AppUtils.saveInt(this,"hourly_scratch_min",60);
                    }

                    // Uses spinIndex again, so the amount shown equals the amount sent in the
                    // request.
                    showWinDialog(spinValues[spinIndex]);
                } else {
                    // A non-1 status shows the server's msg text; a reply missing status or msg
                    // raises an exception, which is silently caught below.
                    String msg = response.getString("msg");
                    AppUtils.showAlert(this, "Alert", msg);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdClosed() {
        // winDialog can still be null here if an ad closes before any win dialog was created.
        if (winDialog != null) {
            winDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Root/VPN check; skip setup when detected
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_scratch_spinwin);
        cryptoHelper = new CryptoHelper(this);
        Gson gson = new Gson();
        String dataStr = AppUtils.getStringPref(this, PrefKeys.dataLoginKey);
        userData = gson.fromJson(dataStr, ConfigResponse.class);
        // Must run before setupViews so the reveal listener sends the chosen amount.
        spinIndex = pickRandomIndex();
        setupViews();
        loadBannerAd(this);
        loadInterstitialAd();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
        }

    }
}
