/*
 * Screen where the user scratches one card to reveal its coin value and claims it, optionally
 * doubled by a rewarded video. onCreate reads box_coin, box_no and user_box_id, and prepares Unity
 * and AppLovin rewarded ads plus a Facebook interstitial. A full reveal shows the interstitial,
 * and its close callback opens the double dialog. Collect sends request id 1; a completed rewarded
 * video sends id 2. onResponse then shows the win dialog with one or two times coinValue, which
 * also adds the coins to stored totals.
 */
package com.pelvenor.spin.the.wheel.scratchbox;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.LastTimeResponse;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.AppLovinAdManager;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.RewardedVideoCallback;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

import org.json.JSONObject;

public class ScratchOpenActivity extends AppCompatActivity implements JsonResponseListener,
        AdClosedListener, RewardedVideoCallback {
    ScratchTextView scratchView;
    ImageView backButton, lockIcon;
    String boxNo, boxCoin, userBoxId;
    ConfigResponse userConfig;
    /**
     * Parsed from box_coin in onCreate, and 0 when that extra is null or empty.
     */
    int coinValue = 0;
    /**
     * Set just before a Unity video is shown, so onUnityAdsFinish claims only for a video this
     * screen asked for. It is cleared after that finish or after an AppLovin reward.
     */
    boolean doubleRequested = false;
    /**
     * Unity placement for the double reward. The ready callback only reassigns it to a
     * case-insensitive match of the same name.
     */
    private String placementId = "doublecoins";
    private UnityAdsListener unityAdsListener;
    CryptoHelper helper;
    InterstitialAd interstitialAd;

    private void initScratchView() {
        backButton = findViewById(R.id.iv_back);
        lockIcon = findViewById(R.id.iv_lock);
        lockIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scratchView = findViewById(R.id.scratchTextView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setText("Scratch\nComplete Card\nto win Coin.");
        // Reveal percentages are ignored; only a full reveal moves the flow on.
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float visiblePercent) {

            }

            @Override
            public void onRevealed(ScratchTextView scratchTextView) {
                // Prefers the interstitial preloaded by loadInterstitialAd and falls back to
                // AdDisplayHelper when it is not loaded yet.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(ScratchOpenActivity.this);
                }
            }
        });
    }

    private void loadBannerAd(Activity activity) {
        LinearLayout container = findViewById(R.id.banner_container);
        FacebookAdManager.loadNativeAd(activity, container);
    }

    private void loadInterstitialAd() {
        // This activity is passed as the listener, which is how onAdClosed gets called after the
        // interstitial.
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, this);
    }

    /**
     * Non-cancelable dialog with two choices: Collect claims the single amount, and the double
     * icon tries Unity first, then AppLovin.
     */
    public void showDoubleDialog(boolean showConfetti, int coin) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_scratchbox_doublepoint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView congTitle = dialog.findViewById(R.id.tv_cong);
        ImageView scratch = dialog.findViewById(R.id.iv_cong);
        final ImageView doubleIcon = dialog.findViewById(R.id.imgv_double);
        scratch.setImageResource(R.drawable.ic_scratch_card_box);
        congTitle.setText("You won " + coin + " Coins");
        CustomTextView collect = dialog.findViewById(R.id.btn_close);
        final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(ScratchOpenActivity.this, dialog);
        // Collect dismisses the dialog, frees its native banner, and claims through request id 1.
        collect.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (nativeBannerAd != null) {
                nativeBannerAd.destroy();
            }
            claimCoins();
        });
        doubleIcon.setOnClickListener(view -> {
            // Unity takes priority. doubleRequested marks the pending video so the finish callback
            // can send claim id 2.
            if (UnityAds.isReady(placementId)) {
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                doubleRequested = true;
                UnityAds.show(ScratchOpenActivity.this, placementId);
            } else {
                // The AppLovin result arrives in onResult. If neither ad is ready, the dialog
                // stays open so Collect is still available.
                if (AppLovinAdManager.getIncentivizedAd() != null && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                    if (nativeBannerAd != null) {
                        nativeBannerAd.destroy();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AppLovinAdManager.showIncentivizedAd(this, this);
                } else {
                    Toast.makeText(getApplicationContext(), "Double Not available Please Collect it", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // BadTokenException is swallowed, so when the activity window is gone the dialog is simply
        // not shown.
        try {
            dialog.show();
        }catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Before any tap, updates three stored totals: coin_count and total_coin_count as strings, and
     * total_coin as an int. Each is seeded from userConfig when unset.
     */
    public void showWinDialog(boolean showConfetti, String points) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_boxpoint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView scratch = dialog.findViewById(R.id.iv_cong);
        TextView congTitle = dialog.findViewById(R.id.tv_cong);
        TextView collect = dialog.findViewById(R.id.btn_close);
        NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(ScratchOpenActivity.this, dialog);
        if (showConfetti) {
            scratch.setImageResource(R.drawable.ic_scratch_card_box);
            congTitle.setText("You won " + points + " Coins");
        }
        // For example, with coin_count unset, getTotalCoinUnpaid "40" and points "10", this stores
        // "50". A non-numeric stored value throws NumberFormatException.
        int coin = Integer.parseInt(AppUtils.getStringPrefOrDefault(ScratchOpenActivity.this, "coin_count", userConfig.getData().getTotalCoinUnpaid())) + Integer.parseInt(points);
        AppUtils.saveString(this, "coin_count", "" + coin);
        int existingTotalCoin = AppUtils.getIntPref(this, "total_coin", Integer.parseInt(userConfig.getData().getTotalCoinBalance()));
        existingTotalCoin += Integer.parseInt(points);
        AppUtils.saveInt(this, "total_coin", existingTotalCoin);
        int existTotal = Integer.parseInt(AppUtils.getStringPrefOrDefault(ScratchOpenActivity.this, "total_coin_count", "" + userConfig.getData().getTotalCoinBalance())) + Integer.parseInt(points);
        AppUtils.saveString(this, "total_coin_count", "" + existTotal);
        // Collect here only closes the dialog and the activity; the coins were already recorded
        // above.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Any exception from destroy, such as a null banner, is swallowed so finish
                    // still runs.
                    nativeBannerAd.destroy();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }catch (Exception e){}
                finish();

            }
        });
        dialog.show();
    }

    /**
     * Posts the claim with is_double_coin 0 under request id 1. In the decrypted endpoint,
     * box_open_time is replaced by user_scratch_win_task, so this targets a different address than
     * the double claim whenever that substring occurs. Decryption or send failures are only
     * printed.
     */
    public void claimCoins() {
        RequestParams params = new RequestParams();
        params.put("user_box_id", userBoxId);
        params.put("box_no", boxNo);
        params.put("is_double_coin", "0");
        params.put("box_coin", boxCoin);
        ServerRequest request = new ServerRequest(this, this);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(getApiKey(), this).replace("box_open_time", "user_scratch_win_task"), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parameters with is_double_coin 1 and request id 2, sent to the decrypted endpoint
     * unchanged.
     */
    public void claimDoubleCoins() {
        RequestParams params = new RequestParams();
        params.put("user_box_id", userBoxId);
        params.put("is_double_coin", "1");
        params.put("box_no", boxNo);
        params.put("box_coin", boxCoin);
        ServerRequest request = new ServerRequest(this, this);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(getApiKey(), this), params, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResult(boolean success, int code) {
        if (success) {
            claimDoubleCoins();
            doubleRequested = false;
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject, int id) {
        // The request id given to sendRequest picks the multiplier. Id 1 pays coinValue and id 2
        // pays twice that; box_coin "15" shows 30. A status other than 1 shows the server message
        // instead.
        if (id == 1) {
            Gson gson = new Gson();
            LastTimeResponse lastTimeResponse = gson.fromJson(jsonObject.toString(), LastTimeResponse.class);
            if (lastTimeResponse.getStatus() == 1) {
                showWinDialog(true, "" + (coinValue * 1));
            } else {
                AppUtils.showAlert(this, "Alert", lastTimeResponse.getMessage());
            }
        }
        if (id == 2) {
            Gson gson = new Gson();
            LastTimeResponse response = gson.fromJson(jsonObject.toString(), LastTimeResponse.class);
            if (response.getStatus() == 1) {
                showWinDialog(true, "" + (coinValue * 2));
            } else {
                AppUtils.showAlert(this, "Alert", response.getMessage());
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Writes the won amount onto the card and then opens the double dialog.
        scratchView.setText("You win\n" + coinValue + "\n Coin.");
        showDoubleDialog(true, coinValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_scratchbox_open);
            // Both rewarded sources are prepared here because showDoubleDialog only checks
            // readiness at tap time and never loads them itself.
            AppLovinAdManager.preloadIncentivizedAd(this, this);
            unityAdsListener = new UnityAdsListener();
            // Registered before initialize and removed in onDestroy; this listener routes a
            // finished video to claimDoubleCoins.
            UnityAds.addListener(unityAdsListener);
            UnityAds.initialize(getApplicationContext(), getString(R.string.unity_project_id),
                    CommonUtils.debugMode, true);
            UnityAds.load(placementId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {

                }

                @Override
                public void onUnityAdsFailedToLoad(String s) {

                }
            });
            helper = new CryptoHelper(this);
            Gson gson = new Gson();
            // Login JSON from preferences. showWinDialog reads its coin balances as fallback
            // totals, so it must be set before any win.
            userConfig = gson.fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);
            boxCoin = getIntent().getStringExtra("box_coin");
            boxNo = getIntent().getStringExtra("box_no");
            userBoxId = getIntent().getStringExtra("user_box_id");
            if (boxCoin != null && !boxCoin.equals("")) {
                // Throws NumberFormatException if box_coin is non-empty but not an integer.
                coinValue = Integer.parseInt(boxCoin);
            } else {
                coinValue = 0;
            }
            initScratchView();
            loadBannerAd(this);
            loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (unityAdsListener != null) {
            UnityAds.removeListener(unityAdsListener);
        }
    }


    /**
     * Bridges Unity callbacks to this activity; only onUnityAdsFinish changes claim state.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // The placement update is posted to the UI thread, where the double icon's click
            // handler reads the field.
            Utilities.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {

                            if (placementId.equalsIgnoreCase("doublecoins")) {
                                ScratchOpenActivity.this.placementId = placementId;
                            }

                        }
                    }
            );
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            // Claims only when this screen requested the video and the placement matches. A
            // skipped or errored finish clears the flag without claiming.
            if (doubleRequested && placementId.equalsIgnoreCase(ScratchOpenActivity.this.placementId)) {
                if (state == UnityAds.FinishState.COMPLETED)
                    claimDoubleCoins();
                doubleRequested = false;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
    public String getApiKey() {
        // Encrypted endpoint string that both claim methods pass to
        // CryptoHelper.decryptWithContext before sending.
        return "mub0ijYRjlxWGTozgnrhX5JHP6OHtvC5zMQ+ouE5Fv/fSFI263TySXiJA6h+lwswho3ZNPQuHbGZTvw+KIEUPxt0zqf8fMsOD9iwlTNQ3M4=";
    }
}
