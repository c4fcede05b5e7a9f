/*
 * Runs a reward wheel: onCreate loads the stored config, fills ten wheel segments from one of two
 * coin-value lists chosen by country, then asks the server for the balance, spins left and task
 * id. A Play tap either spins the wheel, shows an interstitial every few taps, or offers videos
 * when no spins remain; the landed segment opens a win dialog whose claim button reports the
 * result to the server. Three request codes share one onResponse callback: 1 for the initial load,
 * 2 for the spin report and 3 for a free spin earned by watching a rewarded video. Rewarded videos
 * try three ad SDKs in turn, and any completed view leads to claimFreeSpin. Spin counters, the won
 * value and the task id are fields shared between the wheel callback, the dialogs and the response
 * handler, and are cleared once the server accepts a report.
 */
package com.pelvenor.spin.the.wheel.luckywheel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.items.WheelItem;
import com.pelvenor.spin.the.wheel.model.CoinResponse;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * The activity is its own listener for wheel results (b), server responses (onResponse),
 * interstitial closing (onAdClosed) and rewarded-video results (onResult), so all state changes
 * happen in this one instance.
 */
public class SpinTheWheelActivity extends AppCompatActivity implements LuckyWheelView.a, JsonResponseListener, AdClosedListener, RewardedVideoCallback {

    /**
     * Pattern used by startPlayCountdown to store the moment the user ran out of spins.
     */
    private final String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Spins left as reported by the server; it is also saved under "total_remaining" so onResume
     * can restore it, and a value of 0 or less turns a Play tap into the watch-video dialog.
     */
    int remainingSpins = 0;
    /**
     * Sent as the spin flag in the spin report; set to 1 just before each spin and back to 0 once
     * the server accepts a report (codes 2 and 3).
     */
    int spinInProgress = 0;
    /**
     * Set to 1 when the wheel lands on a "+1" segment, so the report tells the server a spin was
     * won rather than coins.
     */
    int pendingSpins = 0;
    /**
     * Sent with every spin report; b always resets it to 0, and a non-zero value makes the code 2
     * response show a "Spin added" toast.
     */
    int videoRewardSpins = 0;
    LinearLayout noMoreSpinLayout;
    LinearLayout playLayout;
    LinearLayout watchVideoLayout;
    String taskId = "";
    /**
     * Coin amount of the last landed segment as text, "0" for a "+1" segment and "" after a report
     * is accepted; the code 2 response parses it, so it must hold a number when that response
     * arrives.
     */
    String wonValue = "";
    /**
     * Returned by the server in the code 1 response and passed on to GiftSpinActivity by the gift
     * and more-spin taps.
     */
    String giftTaskId = "0";
    CryptoHelper cryptoHelper;
    ConfigResponse appConfig;
    List<WheelItem> wheelItems;
    LuckyWheelView luckyWheel;
    TextView remainingText;
    TextView playText;
    TextView coinBalanceText;
    TextView moreSpinText;
    TextView countText;
    private ImageView giftImage;
    ImageView backImage;
    ImageView freeSpinImage;
    ToggleButton soundToggle;

    /**
     * Delay between spins in seconds, taken from the config's spin delay or 10 when that value is
     * empty.
     */
    long countdownSeconds = 0;
    /**
     * Only one Play countdown may run; startPlayCountdown cancels this one before starting a new
     * one, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer = null;

    Dialog popupDialog;
    InterstitialAd interstitialAd;
    RewardedVideoAd rewardedVideoAd;

    /**
     * Counts Play taps so that every third tap after the first ad shows an interstitial instead of
     * spinning.
     */
    int playCount = 0;

    String freeSpinCount = "0";
    /**
     * Rebuilt for each landing in b when sound is on and released before the next one; null means
     * no win sound should play.
     */
    MediaPlayer winSound = null;
    MediaPlayer clickSound;
    UnityAdsListener unityAdsListener;

    /**
     * Server flag from the code 1 response, forwarded to GiftSpinActivity as
     * "is_unity_video_watch".
     */
    String unityVideoWatch = "0";
    String unityPlacementId = "video";

    /**
     * Encrypted endpoint; claimFreeSpin passes it through CryptoHelper.decryptWithContext before
     * sending, like getSpinUrl and getFreeSpinUrl.
     */
    String spinApiUrl = "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0EshijqsdaGyVWzgQeDEOBKMEVMCz+pTgQTmQYgf9AC0A==";
    /**
     * Set only when this screen shows a Unity video, so onUnityAdsFinish grants a spin only for
     * views started from the free-spin dialog.
     */
    boolean unityAdPending = false;

    /**
     * Registered once with UnityAds by initUnityAds and removed in onDestroy; only the finish
     * callback changes state, the others just log.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // The ready callback may arrive off the main thread, so the placement field is updated
            // on the UI thread.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (placementId == "video") {
                        unityPlacementId = placementId;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + finishState);
            // A reward is claimed only for the "video" placement while a view is pending; the
            // pending flag is cleared whatever the finish state, so a skipped or failed view never
            // grants a spin later.
            if (unityPlacementId.equalsIgnoreCase("video") && unityAdPending) {
                if (finishState == UnityAds.FinishState.COMPLETED)
                    claimFreeSpin();
                unityAdPending = false;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a VPN active the activity shows the blocked dialog and stops before any layout or
        // request is set up.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_luckywheel);
        cryptoHelper = new CryptoHelper(this);
        // The config was stored as JSON under the login key; every wheel value, spin delay and
        // free-spin setting below is read from it, so it must exist before this screen opens.
        appConfig = new Gson().fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);

        watchVideoLayout = findViewById(R.id.ll_watchvideo);
        noMoreSpinLayout = findViewById(R.id.ll_nomorespin);
        countText = findViewById(R.id.tv_count);

        initViews();
        String wheelVersion = appConfig.getConfigData().getCountryCodeForMoreCoinWheel();
        freeSpinCount = appConfig.getConfigData().getRewardedVideoSpin();
        AppUtils.countryCode = appConfig.getData().getCountryCode();

        // A wheel setting of "0" gives the first value set to country code "IN" and the second set
        // to everyone else; any other non-empty value is a list of countries joined by "xxxx" that
        // get the second set. For example "USxxxxGB" with country "US" gives the second set, while
        // country "FR" gets the first.
        if (wheelVersion.equals("0")) {
            if (AppUtils.countryCode != null && AppUtils.countryCode.equals("IN")) {
                setupWheelFirstSet();
            } else {
                setupWheelSecondSet();
            }
        } else if (!wheelVersion.equals("") && !wheelVersion.equals(null) && wheelVersion.length() != 0) {
            String[] countries = wheelVersion.split("xxxx");
            if (countries.length != 0) {
                boolean isListedCountry = false;

                for (int i = 0; i < countries.length; i++) {
                    if (countries[i].equals(AppUtils.countryCode)) {
                        isListedCountry = true;
                        break;
                    }
                }

                if (isListedCountry == true) {
                    setupWheelSecondSet();
                } else {
                    setupWheelFirstSet();
                }
            } else {
                setupWheelFirstSet();
            }
        } else {
            setupWheelFirstSet();
        }

        loadBannerAd(this);

        // The watch-video row always opens the dialog, whatever the spin count.
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWatchVideoDialog();
            }
        });

        freeSpinImage = findViewById(R.id.iv_freespin);
        // One tap prepares all three rewarded-video sources before the dialog's 15-second
        // countdown ends, so the Watch button can fall back from one to the next.
        freeSpinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRewardedVideoAd();
                showFreeSpinDialog();
                initUnityAds();
                AppLovinAdManager.preloadIncentivizedAd(SpinTheWheelActivity.this, SpinTheWheelActivity.this);
            }
        });

        // send request
        RequestParams params = new RequestParams();
        // Request code 1 tells onResponse that this is the initial load of balance, spins and task
        // id.
        ServerRequest request = new ServerRequest(this, this);
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        try {
            // The endpoint is stored encrypted and decrypted only at the moment of sending; a
            // decryption failure is logged and no request is sent.
            request.sendRequest(true, CryptoHelper.decryptWithContext(getSpinUrl(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a finished spin with request code 2: the won coins, the spin and "+1" flags and the
     * video spin count, together with the task id saved by the last response.
     */
    private void sendSpinRequest() {
        RequestParams params = new RequestParams();
        ServerRequest request = new ServerRequest(this, this);
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put(PrefKeys.coinEarnKey, wonValue);
        params.put(PrefKeys.spinKey, "" + spinInProgress);
        params.put(PrefKeys.spinWinKey, "" + pendingSpins);
        params.put(PrefKeys.videoSpinKey, "" + videoRewardSpins);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(getFreeSpinUrl(), this), params, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //to load a rewarded video ad
    void loadRewardedVideoAd() {
        // Replaced on every free-spin tap; the Watch button checks this object first and moves to
        // Unity and then AppLovin when it is invalid or not loaded.
        rewardedVideoAd = FacebookAdManager.loadRewardedVideoAd(this, this);
    }

    /**
     * The listener is created and added only once, so repeated taps don't register duplicate
     * finish callbacks; initialize and load still run on every tap.
     */
    public void initUnityAds() {
        if (unityAdsListener == null) {
            unityAdsListener = new UnityAdsListener();
            UnityAds.addListener(unityAdsListener);
        }
        UnityAds.initialize(getApplicationContext(), getString(R.string.unity_project_id), CommonUtils.debugMode);
        UnityAds.load("video", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {

            }

            @Override
            public void onUnityAdsFailedToLoad(String s) {

            }
        });
    }

    /**
     * Claims the reward for a fully watched video with request code 3, sending the config's
     * rewarded-video spin count and a shown-video flag of "1".
     */
    private void claimFreeSpin() {
        ServerRequest request = new ServerRequest(this, this);
        RequestParams params = new RequestParams();
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put("freespinchance", "DailyOneTimeChance");
        params.put(PrefKeys.videoSpinKey, appConfig.getConfigData().getRewardedVideoSpin());
        params.put(PrefKeys.isVideoShowKey, "1");
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(spinApiUrl, this), params, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws 1 to 8 from nextInt(8) plus one; a draw of 3 is moved to 4, so only 1, 2 and 4 to 8
     * are returned and 4 comes up with a chance of 2 in 8.
     */
    public int pickRandomSegment() {
        int number = 1 + new Random().nextInt(8);

        if (number == 9) {
            number = number - 1;
        }
        if (number == 3) {
            number = number + 1;
        }

        return number;
    }

    /**
     * Shows the result of a landing; coins is the balance text shown on screen, and closing the
     * dialog is what starts the next countdown and sends the spin report.
     */
    public void showWinDialog(boolean isWinner, String coins, boolean isFreeSpin, boolean showFreeSpinMsg) {
        final Dialog dialog = new Dialog(SpinTheWheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lucky);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        ImageView congImage = dialog.findViewById(R.id.iv_cong);
        TextView congText = dialog.findViewById(R.id.tv_cong);
        TextView moreText = dialog.findViewById(R.id.tv_morespin);
        TextView coinText = dialog.findViewById(R.id.tv_coins);
        TextView claimBtn = dialog.findViewById(R.id.btn_close);

        final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(SpinTheWheelActivity.this, dialog);


        congImage.setImageResource(R.drawable.ic_winner);
        // This text is replaced when the segment was a free spin, so "You won N Coins" only stays
        // for coin segments.
        congText.setText("You won " + wonValue + " Coins");

        if (isFreeSpin) {
            congText.setVisibility(View.VISIBLE);
            congText.setText("Congratulation");
            moreText.setVisibility(View.VISIBLE);
            moreText.setText("You won 1 spin");
        }

        if (showFreeSpinMsg) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText("You can get spin(" + appConfig.getConfigData().getRewardedVideoSpin() + ")");
        }
        coinText.setText("" + coins);
        // The countdown starts before the report is sent; the code 2 response starts it again,
        // which cancels and restarts the timer.
        claimBtn.setOnClickListener(view -> {
            if (nativeBannerAd != null) {
                nativeBannerAd.destroy();
            }
            dialog.dismiss();
            startPlayCountdown();
            sendSpinRequest();
        });

        // If the activity's window is gone, show throws BadTokenException and the dialog is
        // skipped without error.
        try {
            if (null != winSound)
                winSound.start();
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

        // The shown total adds the unpaid coins from the config to the balance, e.g. coins "120"
        // and unpaid "30" display "150"; both must be integer strings or parseInt throws.
        String str = String.valueOf(Integer.parseInt(coins) + Integer.parseInt(appConfig.getData().getTotalCoinUnpaid()));
        coinText.setText("" + str);
    }

    /**
     * "Yes" opens GiftSpinActivity with the Unity watch flag from the server; "later" only closes
     * the dialog.
     */
    private void showWatchVideoDialog() {
        final Dialog dialog = new Dialog(SpinTheWheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_finish);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.tv_lable);
        title.setText("watch video for getting more spin");
        Button playBtn = dialog.findViewById(R.id.btn_ok);
        playBtn.setText("Yes");
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), GiftSpinActivity.class);
                intent.putExtra("is_unity_video_watch", unityVideoWatch);
                startActivity(intent);
            }
        });

        Button laterBtn = dialog.findViewById(R.id.btn_later);
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Kept in the popupDialog field so the claim button can dismiss it; a spins value of "2" shows
     * "2 Spin added as video rewards.".
     */
    void showMoreSpinDialog(String spins) {
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.dialog_lucky_point);
        popupDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);

        TextView claimBtn = popupDialog.findViewById(R.id.btn_close);
        TextView congText = popupDialog.findViewById(R.id.tv_cong);
        ImageView congImage = popupDialog.findViewById(R.id.iv_cong);

        NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(SpinTheWheelActivity.this, popupDialog);

        TextView moreText = popupDialog.findViewById(R.id.tv_morespin);
        congImage.setImageResource(R.drawable.ic_luckyspin);
        congText.setVisibility(View.VISIBLE);
        congImage.setVisibility(View.VISIBLE);
        congImage.setImageResource(R.drawable.ic_menu_luck_wheel);
        moreText.setVisibility(View.VISIBLE);
        moreText.setText(spins + " Spin added as video rewards.");

        claimBtn.setOnClickListener(view -> {
            if (nativeBannerAd != null) {
                nativeBannerAd.destroy();
            }
            if (null != popupDialog) {
                popupDialog.dismiss();
            }
        });

        try {
            popupDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * The Watch button stays inert for 15 seconds: its text counts down as "00:14", "00:13" and so
     * on, and only when it reads "Watch!" does a tap do anything.
     */
    private void showFreeSpinDialog() {
        Dialog dialog = new Dialog(SpinTheWheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ontime);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.tv_lable);
        TextView header = dialog.findViewById(R.id.txt_title);
        header.setText("Win Spin");
        Button okButton = dialog.findViewById(R.id.btn_ok);

        title.setText("Watch video to get more spin");

        NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(SpinTheWheelActivity.this, dialog);

        new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Seconds are not zero-padded, so 9500 ms left shows "00:9".
                okButton.setText("00:" + millisUntilFinished / 1000);
            }

            @SuppressLint("NewApi")
            public void onFinish() {
                okButton.setClickable(true);
                okButton.setText("Watch!");
                okButton.setBackground(getResources().getDrawable(R.drawable.ic_bg_my_balance));
            }
        }.start();

        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String btnText = okButton.getText().toString();
                // Comparing the text is what gates the tap; a tap during the countdown finds a
                // number there and falls through silently.
                if (btnText.equalsIgnoreCase("Watch!")) {
                    dialog.dismiss();
                    if (nativeBannerAd != null) {
                        nativeBannerAd.destroy();
                    }
                    // Fallback order is the Facebook rewarded video, then Unity if its placement
                    // is ready, then the AppLovin incentivized ad, and finally a "Please try
                    // again" toast.
                    if (rewardedVideoAd.isAdInvalidated() || !rewardedVideoAd.isAdLoaded()) {
                        if (UnityAds.isReady(unityPlacementId)) {
                            // Set before show so onUnityAdsFinish knows this view may grant a
                            // spin.
                            unityAdPending = true;
                            UnityAds.show(SpinTheWheelActivity.this);
                        } else {
                            if (null != AppLovinAdManager.getIncentivizedAd() && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                                AppLovinAdManager.showIncentivizedAd(SpinTheWheelActivity.this, SpinTheWheelActivity.this);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                        return;
                    } else { // Show the ad
                        rewardedVideoAd.show();
                    }
                }

            }
        });

        Button laterButton = dialog.findViewById(R.id.btn_later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wires the screen's controls; the gift icon and the more-spin link both open GiftSpinActivity
     * with the gift task id and the Unity watch flag.
     */
    private void initViews() {
        playLayout = findViewById(R.id.ll_play);
        playText = findViewById(R.id.tv_play);
        remainingText = findViewById(R.id.tv_total_remaining);
        coinBalanceText = findViewById(R.id.tv_total_coin_balance);
        moreSpinText = findViewById(R.id.tv_more_spin);
        moreSpinText.setPaintFlags(moreSpinText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreSpinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinTheWheelActivity.this, GiftSpinActivity.class);
                intent.putExtra(PrefKeys.isVideoShowKey, giftTaskId);
                AppUtils.getStringPref(SpinTheWheelActivity.this, "taskId");
                intent.putExtra("is_unity_video_watch", unityVideoWatch);
                startActivity(intent);
            }
        });

        giftImage = findViewById(R.id.iv_gift);
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinTheWheelActivity.this, GiftSpinActivity.class);
                intent.putExtra(PrefKeys.isVideoShowKey, giftTaskId);
                AppUtils.getStringPref(SpinTheWheelActivity.this, "taskId");
                intent.putExtra("is_unity_video_watch", unityVideoWatch);
                startActivity(intent);
            }
        });

        backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        luckyWheel = findViewById(R.id.luckyWheel);
        soundToggle = findViewById(R.id.sound);
        // Sound is on by default, and every change is saved under the sound key so the next visit
        // keeps it.
        soundToggle.setChecked(AppUtils.getBooleanPref(this, PrefKeys.icSoundKey, true));
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppUtils.saveBoolean(SpinTheWheelActivity.this, PrefKeys.icSoundKey, isChecked);
            }
        });

        // Registers this activity, so b receives the index of each landing.
        luckyWheel.setLuckyRoundItemSelectedListener(this);
        clickSound = MediaPlayer.create(this, R.raw.spin); //sound

        if (playCount == 0) {
            loadInterstitialAd();
        }

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order of checks: no spins left opens the video dialog, the fourth tap shows an
                // interstitial, and any other tap spins. Tracing from 0: taps 1 to 3 spin, tap 4
                // shows the ad, the counter resets to 0 and is incremented to 1, so after that
                // every third tap is an ad.
                if (remainingSpins <= 0) {
                    showWatchVideoDialog();
                } else if (playCount == 3) { // Periodically show an interstitial ad instead of spinning
                    playLayout.setClickable(false);
                    playCount = 0;
                    // The spin for this tap happens in onAdClosed once the Facebook interstitial
                    // closes.
                    if (interstitialAd.isAdLoaded()) { // Show the ad
                        interstitialAd.show();
                    } else {
                        AdDisplayHelper.showInterstitialAd(SpinTheWheelActivity.this);
                    }
                } else {
                    // Play is disabled at once so a second tap can't start another spin;
                    // startPlayCountdown enables it again.
                    playLayout.setClickable(false);
                    if (soundToggle.isChecked()) {
                        clickSound.start();
                    }
                    spinInProgress = 1;
                    int segment = pickRandomSegment();
                    luckyWheel.c(segment);
                }
                // Runs on every branch, including taps with no spins left.
                playCount++;
            }
        });
    }

    private void loadBannerAd(Activity activity) {
        LinearLayout linearLayout = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, linearLayout);
    }

    private void loadInterstitialAd() {
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, SpinTheWheelActivity.this);
    }

    /**
     * Needs the "IN" value list to split on "xxx" into at least ten entries, or indexing throws;
     * e.g. "10xxx20xxx..." gives "10" and "20" as the first two segments. Segments alternate gold
     * and red and are handed to the wheel in order, so list position i is segment i + 1 in b.
     */
    private void setupWheelFirstSet() {
        String coinValues = appConfig.getConfigData().getSpinWheelCoinValueIndian();

        String[] arrayStr = coinValues.split("xxx");
        wheelItems = new ArrayList<>();
        WheelItem block = new WheelItem();
        block.text = arrayStr[0];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[1];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[2];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[3];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[4];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[5];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[6];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[7];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[8];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[9];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);
        luckyWheel.setData(wheelItems);
    }

    /**
     * Same layout as setupWheelFirstSet but reads the list used for countries outside that set; it
     * also needs at least ten "xxx"-separated values.
     */
    private void setupWheelSecondSet() {
        String coinValues = appConfig.getConfigData().getSpinWheelCoinValueOutside();
        String[] arrayStr = coinValues.split("xxx");
        wheelItems = new ArrayList<>();
        WheelItem block = new WheelItem();
        block.text = arrayStr[0];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[1];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[2];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[3];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[4];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[5];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[6];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[7];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[8];
        block.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(block);

        block = new WheelItem();
        block.text = arrayStr[9];
        block.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(block);
        luckyWheel.setData(wheelItems);
    }

    @SuppressLint("NewApi")
    private void startPlayCountdown() {
        playLayout.setBackground(getResources().getDrawable(R.drawable.ic_play_bg_grey));
        playLayout.setClickable(false);

        // An empty delay falls back to 10 seconds; any other value must be a whole number of
        // seconds or parseLong throws.
        if (appConfig.getConfigData().getSpinBetweenDelayTime().equalsIgnoreCase("")) {
            countdownSeconds = 10;
        } else {
            countdownSeconds = Long.parseLong(appConfig.getConfigData().getSpinBetweenDelayTime());
        }

        // When spins run out, the current date-time is saved once and not overwritten by later
        // calls; any remaining spin clears the saved value.
        if (remainingSpins == 0) {
            DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
            Date date = new Date();
            if (AppUtils.getStringPrefOrDefault(SpinTheWheelActivity.this, PrefKeys.currentDateTimeKey, "").equals("")) {
                AppUtils.saveString(SpinTheWheelActivity.this, PrefKeys.currentDateTimeKey, "" + dateFormat.format(date));
            }
        } else {
            AppUtils.saveString(SpinTheWheelActivity.this, PrefKeys.currentDateTimeKey, "");
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second; with a 10-second delay the button shows "00:9" down to "00:1"
        // before turning back to "Play".
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                playText.setText("00:" + millisUntilFinished / 1000);
                // With no spins left, each tick runs onFinish directly, so Play is clickable again
                // at once and the next tap opens the watch-video dialog.
                if (remainingSpins == 0) {
                    countDownTimer.onFinish();
                }
            }

            @SuppressLint("NewApi")
            public void onFinish() {
                playLayout.setClickable(true);
                playText.setText("Play");
                playLayout.setBackground(getResources().getDrawable(R.drawable.ic_play_bg));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (winSound != null) {
            winSound.release();
        }
        if (clickSound != null) {
            clickSound.release();
        }
        if (unityAdsListener != null) {
            UnityAds.removeListener(unityAdsListener);
        }
    }

    @Override
    public void b(int indexSelected) {
        int effectiveIndex = indexSelected - 1;
        // The previous win sound is released before a new one is made, so one player at most is
        // held at a time.
        if (winSound != null) {
            winSound.release();
        }
        if (wheelItems.get(effectiveIndex).text.equalsIgnoreCase("+1")) {
            if (soundToggle.isChecked()) {
                winSound = MediaPlayer.create(SpinTheWheelActivity.this, R.raw.winning);
            } else {
                winSound = null;
            }

            wonValue = "0";
            videoRewardSpins = 0;
            pendingSpins = 1;
            // The on-screen balance is passed as the coin figure, and the dialog adds the unpaid
            // total to it.
            showWinDialog(true, coinBalanceText.getText().toString(), true, false);
        } else {
            if (soundToggle.isChecked()) {
                winSound = MediaPlayer.create(SpinTheWheelActivity.this, R.raw.winning);
            } else {
                winSound = null;
            }
            wonValue = wheelItems.get(effectiveIndex).text;
            videoRewardSpins = 0;
            showWinDialog(true, coinBalanceText.getText().toString(), false, false);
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
    public void onResponse(JSONObject response, int responseCode) {
        if (responseCode == 1) {
            Gson gson = new Gson();
            CoinResponse coinResponse = gson.fromJson(response.toString(), CoinResponse.class);

            if (coinResponse.getStatus() == 1) {
                coinBalanceText.setText("" + coinResponse.getData().getCoinBalance());
                AppUtils.saveString(SpinTheWheelActivity.this, "coin_count", coinResponse.getData().getCoinBalance());
                // The server sends spins as text; it is parsed and saved so onResume can show the
                // count again.
                remainingSpins = Integer.parseInt(coinResponse.getData().getRemainingSpins());
                AppUtils.saveInt(SpinTheWheelActivity.this, "total_remaining", remainingSpins);
                freeSpinImage.setVisibility(View.GONE);
                remainingText.setText("" + remainingSpins);
                taskId = coinResponse.getData().getTaskId();
                giftTaskId = coinResponse.getData().getGiftTaskId();

                AppUtils.saveString(SpinTheWheelActivity.this, "taskId", coinResponse.getData().getTaskId());
                freeSpinImage.setVisibility(View.GONE);

                // The free-spin icon is hidden first and shown only when the server says the free
                // spin is unused (status 0) and the config allows the one-time offer (value 1).
                if (coinResponse.getData().getFreeSpinStatus() == 0) {
                    if (appConfig.getConfigData().getIsOnetimeShow() == 1) {
                        freeSpinImage.setVisibility(View.VISIBLE);
                    }
                }
                // These keys are read separately; if one is missing the rest of this block is
                // skipped, but the countdown below still starts.
                try {
                    unityVideoWatch = response.getString("is_unity_video_watch");
                    AppUtils.saveString(SpinTheWheelActivity.this, "is_hourly_scratch_watch", response.getString("is_hourly_scratch_watch"));
                    AppUtils.saveString(SpinTheWheelActivity.this, "is_unity_video_watch", response.getString("is_unity_video_watch"));
                    AppUtils.saveInt(SpinTheWheelActivity.this, "hourly_scratch_min", response.getInt("hourly_scratch_min"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startPlayCountdown();
            } else {
                AppUtils.showAlert(SpinTheWheelActivity.this, getResources().getString(R.string.msg_oops), coinResponse.getMsg());
            }
        } else if (responseCode == 2) {
            Gson gson = new Gson();
            CoinResponse coinResponse = gson.fromJson(response.toString(), CoinResponse.class);

            if (coinResponse.getStatus() == 1) {
                if (videoRewardSpins > 0)
                    Toast.makeText(this, "" + videoRewardSpins + " Spin added as video rewards.", Toast.LENGTH_SHORT).show();
                // Adds the won coins to the stored "total_coin", or to the server balance when
                // nothing is stored yet; e.g. won "50" and a stored 200 save 250. This must run
                // before wonValue is cleared, because parsing "" would throw.
                AppUtils.saveInt(SpinTheWheelActivity.this, "total_coin", Integer.parseInt(wonValue) + AppUtils.getIntPref(SpinTheWheelActivity.this, "total_coin", Integer.parseInt(coinResponse.getData().getCoinBalance())));
                // Clears the spin state now that the server has the report, so the next spin
                // starts from zero flags.
                spinInProgress = 0;
                pendingSpins = 0;
                wonValue = "";
                freeSpinImage.setVisibility(View.GONE);
                if (coinResponse.getData().getFreeSpinStatus() == 0) {
                    if (appConfig.getConfigData().getIsOnetimeShow() == 1) {
                        freeSpinImage.setVisibility(View.VISIBLE);
                    }
                }

                coinBalanceText.setText("" + coinResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(coinResponse.getData().getRemainingSpins());

                AppUtils.saveString(SpinTheWheelActivity.this, "coin_count", coinResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(coinResponse.getData().getRemainingSpins());
                AppUtils.saveInt(SpinTheWheelActivity.this, "total_remaining", remainingSpins);

                remainingText.setText("" + remainingSpins);
                taskId = coinResponse.getData().getTaskId();
                AppUtils.saveString(SpinTheWheelActivity.this, "taskId", coinResponse.getData().getTaskId());
            } else {
                AppUtils.showAlert(SpinTheWheelActivity.this, getResources().getString(R.string.msg_oops), coinResponse.getMsg());
            }

            // The countdown restarts even when the server rejects the report, so Play always comes
            // back.
            startPlayCountdown();
        } else if (responseCode == 3) {
            Gson gson = new Gson();
            CoinResponse coinResponse = gson.fromJson(response.toString(), CoinResponse.class);
            // The free-spin icon is hidden for any reply and shown again only when the same status
            // and config rules as the initial load allow it.
            freeSpinImage.setVisibility(View.GONE);
            if (coinResponse.getStatus() == 1) {
                // The dialog shows the config's rewarded-video spin count, not a number from the
                // server reply.
                showMoreSpinDialog(appConfig.getConfigData().getRewardedVideoSpin());
                spinInProgress = 0;
                pendingSpins = 0;
                wonValue = "";
                coinBalanceText.setText("" + coinResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(coinResponse.getData().getRemainingSpins());
                remainingText.setText("" + remainingSpins);
                taskId = coinResponse.getData().getTaskId();

                AppUtils.saveString(SpinTheWheelActivity.this, "tasKId", coinResponse.getData().getTaskId());
                AppUtils.saveString(SpinTheWheelActivity.this, "coin_count", coinResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(coinResponse.getData().getRemainingSpins());
                AppUtils.saveInt(SpinTheWheelActivity.this, "total_remaining", remainingSpins);
                AppUtils.saveString(SpinTheWheelActivity.this, "taskId", coinResponse.getData().getTaskId());
                if (coinResponse.getData().getFreeSpinStatus() == 0) {
                    if (appConfig.getConfigData().getIsOnetimeShow() == 1) {
                        freeSpinImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                AppUtils.showAlert(SpinTheWheelActivity.this, getResources().getString(R.string.msg_oops), coinResponse.getMsg());
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (soundToggle.isChecked() && winSound != null) {
            winSound.start();
        }

        spinInProgress = 1;
        FacebookAdManager.reloadInterstitialAd(interstitialAd, SpinTheWheelActivity.this);
        int segment = pickRandomSegment();
        luckyWheel.c(segment);
    }

    @Override
    public void onResult(boolean success, int requestCode) {
        if (success) {
            claimFreeSpin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        remainingSpins = AppUtils.getIntPref(this, "total_remaining", 0);
        remainingText.setText("" + remainingSpins);
    }

    /**
     * Encrypted endpoint for the initial load (request code 1); onCreate decrypts it with
     * CryptoHelper.decryptWithContext before sending.
     */
    public String getSpinUrl() {
        return "mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2IyZfuqnMv0HDRQjdrYugFJ85l6ZVgtJFB6v7/QKs1pyA==";
    }

    /**
     * Encrypted endpoint for the spin report (request code 2); sendSpinRequest decrypts it before
     * sending.
     */
    public String getFreeSpinUrl() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0FQ7mNT1SDiyKqdyIMuD9QUAXbHjkoOiDgjAi6D3JCTUA==";
    }
}
