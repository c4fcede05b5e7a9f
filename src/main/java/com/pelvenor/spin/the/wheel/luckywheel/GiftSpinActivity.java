/*
 * Runs the screen where a player earns free spins by watching rewarded ads or opening other spin
 * screens. onCreate checks for a VPN, parses the saved config JSON into spinConfig, creates the
 * StartApp and Facebook interstitial ads, wires every card in initViews, then asks the server for
 * watch status with request code 22. Each ad path walks a fallback chain across Unity Ads,
 * AppLovin, StartApp and Facebook, and records the launching card in the shared field
 * pendingAdType. The ad callbacks then send a reward form through ServerRequest with a request
 * code. onResponse picks the result message from that code, stores the remaining spins and shows a
 * dialog whose close finishes the activity.
 */
package com.pelvenor.spin.the.wheel.luckywheel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.GetMoreCoin;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.CoinResponse;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.VideoResponse;
import com.pelvenor.spin.the.wheel.leaderbroad.LeaderBroadActivity;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdLoader;
import com.pelvenor.spin.the.wheel.utils.AppLovinAdManager;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.RewardedVideoCallback;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Takes three callback roles. ServerRequest delivers parsed replies to onResponse, the AppLovin
 * and Facebook ad managers report to onResult, and the Facebook interstitial reports closing
 * through onAdClosed.
 */
public class GiftSpinActivity extends AppCompatActivity implements JsonResponseListener, RewardedVideoCallback, AdClosedListener {

    /**
     * Parsed in onCreate from the preference stored under PrefKeys.dataLoginKey. initViews and
     * several click handlers dereference it, so it must be assigned before initViews runs.
     */
    ConfigResponse spinConfig;
    /**
     * Shared by the video card and the two-spin card; every click replaces it with a new Dialog,
     * and the OK and Later handlers dismiss whichever dialog is current at that moment.
     */
    Dialog videoDialog;
    /**
     * Seconds the dialog's OK button stays disabled; 30 when the configured delay is an empty
     * string, otherwise the parsed value, e.g. "15" gives a 15000 ms countdown.
     */
    long dialogWaitSeconds = 0;
    /**
     * Kept as a field so onDestroy can pass the same instance to UnityAds.removeListener.
     */
    UnityVideoListener unityListener;

    int dialogState = 0;
    TextView glWatchButton, unityWatchButton;

    /**
     * Drives the text of unityWatchButton, and that text is the only gate the Unity card checks:
     * it acts only when the text reads "Watch".
     */
    CountDownTimer unityCountDown;
    /**
     * Rebuilt on every onResume; the previous timer is cancelled first so two timers never write
     * to scratchButton at once.
     */
    CountDownTimer scratchCountDown;
    /**
     * Set true only by the StartApp VideoListener from onCreate and reset to false when a dialog's
     * OK button is pressed; the StartApp adHidden handlers send a reward only while it is true.
     */
    boolean videoCompleted = false;
    boolean unityWaitActive = false;
    /**
     * Makes onUnityAdsFinish send at most one claim per show; every path that calls UnityAds.show
     * resets it to false first.
     */
    boolean unityRewardGiven = false;
    StartAppAd startAppAd;
    CardView twoSpinCard, glCard, unityCard, fifteenSpinCard;
    CryptoHelper cryptoHelper;
    Button scratchButton;
    /**
     * Read by onResult, onAdClosed and onUnityAdsFinish to decide which reward to claim; the shown
     * code sets it only to 1, 2 or 3 and never clears it after a claim.
     */
    int pendingAdType = 0;  // 1 = gvideo, 2 = unity, 3 = 2spin

    /**
     * Posts empty params with request code 22; the reply handled in onResponse decides whether the
     * video card reads "Watch" and starts the Unity countdown. A failure in decryption or sending
     * is only printed.
     */
    private void loadWatchStatus() {
        RequestParams params = new RequestParams();
        ServerRequest request = new ServerRequest(this, this);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(getWatchStatusKey(), this), params, 22);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loaded in onCreate with this activity as its AdClosedListener, so closing it lands in
     * onAdClosed, which reads pendingAdType.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Replaced each time the video dialog opens (loadRewardedAd) and destroyed in onDestroy.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Unity placement ids, used three ways: loaded in initUnityAds, checked with UnityAds.isReady
     * before showing, and matched against placementId in onUnityAdsFinish to pick the reward.
     */
    private final String rewardedVideoPlacement = "rewardedVideo";
    private final String threeSpinPlacement = "3spinmore";
    private final String twoSpinPlacement = "twospin";

    /**
     * Sends a claim with request code 1, which onResponse reports using the configured
     * rewarded-video spin count.
     */
    private void submitRewardRequest(RequestParams params) {
        ServerRequest request = new ServerRequest(this, this);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unity Ads is initialised first so its placements can load while the user reads the screen.
     * All card listeners are attached before the config switches at the end, because those
     * switches disable a card by setting its listener to null; attaching listeners afterwards
     * would re-enable disabled cards.
     */
    private void initViews() {
        initUnityAds();
        glWatchButton = findViewById(R.id.btn_gl_watch);
        unityWatchButton = findViewById(R.id.btn_unity_watch);

        unityCard = findViewById(R.id.watch_unity_video);
        glCard = findViewById(R.id.watch_gl_video);

        unityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startUnityTimer's onFinish writes "Watch"; while the countdown runs the text is
                // hh:mm:ss, and the click only shows a wait message.
                if (unityWatchButton.getText().toString().equalsIgnoreCase("Watch")) {
                    // Fallback order is the Unity "3spinmore" placement, then AppLovin
                    // incentivized, then StartApp, then the Facebook interstitial, and finally a
                    // direct claim when no ad is ready.
                    if (UnityAds.isReady(threeSpinPlacement)) {
                        unityRewardGiven = false;
                        // pendingAdType 2 makes onUnityAdsFinish, onResult and onAdClosed each
                        // claim the three-spin reward.
                        pendingAdType = 2;
                        UnityAds.show(GiftSpinActivity.this, threeSpinPlacement);
                    } else if (AppLovinAdManager.getIncentivizedAd() != null && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                        pendingAdType = 2;
                        AppLovinAdManager.showIncentivizedAd(GiftSpinActivity.this, GiftSpinActivity.this);
                    } else if (startAppAd.isReady()) {
                        // This StartApp path sets no pendingAdType; its adHidden sends the claim
                        // itself, using request code 5 and 3 spins, and only when the
                        // VideoListener has flagged completion.
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                if (videoCompleted) {
                                    RequestParams params = new RequestParams();
                                    params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
                                    params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
                                    params.put(PrefKeys.coinEarnKey, "0");
                                    params.put(PrefKeys.spinKey, "0");
                                    params.put(PrefKeys.spinWinKey, "0");
                                    params.put(PrefKeys.videoSpinKey, 3);
                                    params.put("freespinchance", "EarnFreeSpinfromStartAppAds");
                                    params.put("is_unity_video", "1");
                                    ServerRequest request = new ServerRequest(GiftSpinActivity.this, GiftSpinActivity.this);
                                    try {
                                        request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), GiftSpinActivity.this), params, 5);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void adDisplayed(Ad ad) {

                            }

                            @Override
                            public void adClicked(Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {

                            }
                        });
                    } else {
                        // Closing the interstitial reaches onAdClosed with pendingAdType 2, which
                        // sends a 3-spin claim with request code 5.
                        if (interstitialAd != null && !interstitialAd.isAdInvalidated() && interstitialAd.isAdLoaded()) {
                            pendingAdType = 2;
                            interstitialAd.show();
                        } else {
                            // With no network ready, a claim is still sent, with videoSpinKey 2
                            // and request code 222, which onResponse reports as "2 Spin added".
                            RequestParams params = new RequestParams();
                            params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
                            params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
                            params.put(PrefKeys.coinEarnKey, "0");
                            params.put(PrefKeys.spinKey, "0");
                            params.put(PrefKeys.spinWinKey, "0");
                            params.put(PrefKeys.videoSpinKey, 2);
                            params.put("freespinchance", "ErrorEarnFreeSpin");
                            params.put("is_unity_video", "1");
                            ServerRequest request = new ServerRequest(GiftSpinActivity.this, GiftSpinActivity.this);
                            try {
                                request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), GiftSpinActivity.this), params, 222);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // The button text at this point is the remaining countdown, so the toast shows
                    // how long to wait.
                    Toast.makeText(GiftSpinActivity.this, "Please wait for " + unityWatchButton.getText().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        glCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text becomes "Watch" only through the code-22 reply: immediately when
                // isGvideoWatch is 1, or when its minWait countdown finishes.
                if (glWatchButton.getText().toString().equalsIgnoreCase("Watch")) {

                    dialogState = 0;
                    // The dialog is not cancelable, so it closes only through the OK or Later
                    // button, each of which also destroys the native banner.
                    videoDialog = new Dialog(GiftSpinActivity.this);
                    videoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    videoDialog.setContentView(R.layout.dialog_video);
                    videoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    videoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    videoDialog.setCancelable(false);
                    // A Facebook native banner is placed inside the dialog; both buttons destroy
                    // it, and the final variable lets the inner click handlers reach it.
                    final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(GiftSpinActivity.this, videoDialog);

                    // The Facebook rewarded video begins loading when the dialog opens, so the
                    // countdown below gives it time to load before OK becomes clickable.
                    loadRewardedAd();

                    final Button button = videoDialog.findViewById(R.id.btn_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clears any completion flag left by an earlier StartApp video, so
                            // only a video completed from this dialog can trigger the StartApp
                            // reward.
                            videoCompleted = false;
                            if (nativeBannerAd != null) {
                                nativeBannerAd.destroy();
                            }
                            if (videoDialog != null && videoDialog.isShowing()) {
                                videoDialog.dismiss();
                            }

                            // Facebook rewarded video is used only when the config video type is
                            // "1" and the ad has loaded; its success comes back through onResult
                            // with REWARDED_VIDEO_CODE, which calls claimFreeSpins.
                            if (spinConfig.getConfigData().getVideoType().equalsIgnoreCase("1") && rewardedVideoAd.isAdLoaded()) {
                                rewardedVideoAd.show();
                            } else if (UnityAds.isReady(rewardedVideoPlacement)) {
                                unityRewardGiven = false;
                                // pendingAdType 1 matches the "rewardedVideo" placement in
                                // onUnityAdsFinish, which then calls claimFreeSpins.
                                pendingAdType = 1;
                                UnityAds.show(GiftSpinActivity.this, rewardedVideoPlacement);
                            } else if (AppLovinAdManager.getIncentivizedAd() != null && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                                pendingAdType = 1;
                                AppLovinAdManager.showIncentivizedAd(GiftSpinActivity.this, GiftSpinActivity.this);

                            } else if (startAppAd.isReady()) {
                                // A StartApp video completed here claims 5 spins, which
                                // submitAdReward sends with request code 555.
                                startAppAd.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adHidden(Ad ad) {
                                        if (videoCompleted) {
                                            submitAdReward("5", "WinfreeSpinFromStartApp");
                                        }
                                    }

                                    @Override
                                    public void adDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void adClicked(Ad ad) {

                                    }

                                    @Override
                                    public void adNotDisplayed(Ad ad) {

                                    }
                                });

                            } else if (!interstitialAd.isAdInvalidated() && interstitialAd.isAdLoaded()) {
                                // onAdClosed with pendingAdType 1 sends a 5-spin claim tagged as a
                                // Facebook full-screen ad.
                                pendingAdType = 1;
                                interstitialAd.show();
                            } else {
                                // With no ad available a 3-spin claim is sent, with request code
                                // 333.
                                submitAdReward("3", "ErrorWinFreeSpin");
                            }

                        }
                    });

                    Button laterButton = videoDialog.findViewById(R.id.btn_later);
                    laterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (nativeBannerAd != null) {
                                nativeBannerAd.destroy();
                            }
                            if (videoDialog != null && videoDialog.isShowing()) {
                                videoDialog.dismiss();
                            }
                        }
                    });

                    // The button stays disabled until the countdown's onFinish enables it and
                    // swaps its background.
                    button.setClickable(false);
                    // Long.parseLong throws NumberFormatException inside this click handler if the
                    // configured delay is neither empty nor numeric.
                    if (spinConfig.getConfigData().getGoogleVideoDelayTime().equalsIgnoreCase("")) {
                        dialogWaitSeconds = 30;
                    } else {
                        dialogWaitSeconds = Long.parseLong(spinConfig.getConfigData().getGoogleVideoDelayTime());
                    }
                    // Ticks once a second and shows "00:" followed by the whole seconds left, e.g.
                    // 29400 ms left shows "00:29". Values under ten show one digit, such as
                    // "00:7".
                    new CountDownTimer(dialogWaitSeconds * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            button.setText("00:" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            button.setClickable(true);
                            button.setText("Watch!");
                            button.setBackground(getResources().getDrawable(R.drawable.ic_bg_my_balance));
                        }
                    }.start();

                    if (videoDialog != null) {
                        videoDialog.show();
                    }

                } else {
                    Toast.makeText(GiftSpinActivity.this, "Please try After " + glWatchButton.getText().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Offers the same dialog and countdown as the video card, but without the Facebook
        // rewarded option and without a text gate on the card itself.
        twoSpinCard = findViewById(R.id.get_2spin);
        twoSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDialog = new Dialog(GiftSpinActivity.this);
                videoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                videoDialog.setContentView(R.layout.dialog_video);
                videoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                videoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                videoDialog.setCancelable(false);
                final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(GiftSpinActivity.this, videoDialog);
                final Button button = videoDialog.findViewById(R.id.btn_ok);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoCompleted = false;
                        if (nativeBannerAd != null) {
                            nativeBannerAd.destroy();
                        }
                        if (videoDialog != null && videoDialog.isShowing()) {
                            videoDialog.dismiss();
                        }

                        // Fallback order is the Unity "twospin" placement, AppLovin, StartApp,
                        // then the Facebook interstitial. Every ad branch sets pendingAdType 3, so
                        // the shared callbacks claim two spins.
                        if (UnityAds.isReady(twoSpinPlacement)) {
                            unityRewardGiven = false;
                            pendingAdType = 3;
                            UnityAds.show(GiftSpinActivity.this, twoSpinPlacement);
                        } else if (AppLovinAdManager.getIncentivizedAd() != null && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                            pendingAdType = 3;
                            AppLovinAdManager.showIncentivizedAd(GiftSpinActivity.this, GiftSpinActivity.this);
                        } else if (startAppAd.isReady()) {
                            pendingAdType = 3;
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                    // This handler claims two spins as soon as the ad is hidden
                                    // and does not check videoCompleted.
                                    claimTwoSpinReward("Win2SpinStartAppAds");
                                }

                                @Override
                                public void adDisplayed(Ad ad) {

                                }

                                @Override
                                public void adClicked(Ad ad) {

                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {

                                }
                            });

                        } else if (startAppAd.isReady()) {
                            pendingAdType = 3;
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                    claimTwoSpinReward("Win2SpinStartAppAds");
                                }

                                @Override
                                public void adDisplayed(Ad ad) {

                                }

                                @Override
                                public void adClicked(Ad ad) {

                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {

                                }
                            });

                        } else if (interstitialAd != null && !interstitialAd.isAdInvalidated() && interstitialAd.isAdLoaded()) {
                            // onAdClosed takes its final branch for pendingAdType 3 and calls
                            // claimTwoSpinReward.
                            pendingAdType = 3;
                            interstitialAd.show();
                        } else {
                            // Unlike the other two cards, this path sends no claim when no ad is
                            // ready.
                            Toast.makeText(GiftSpinActivity.this, "Please try After some Time", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                Button laterButton = videoDialog.findViewById(R.id.btn_later);
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeBannerAd != null) {
                            nativeBannerAd.destroy();
                        }
                        if (videoDialog != null && videoDialog.isShowing()) {
                            videoDialog.dismiss();
                        }
                    }
                });

                button.setClickable(false);

                // Same delay rule as the video dialog: empty means 30 seconds, otherwise the
                // config value is parsed as whole seconds.
                if (spinConfig.getConfigData().getGoogleVideoDelayTime().equalsIgnoreCase("")) {
                    dialogWaitSeconds = 30;
                } else {
                    dialogWaitSeconds = Long.parseLong(spinConfig.getConfigData().getGoogleVideoDelayTime());
                }
                new CountDownTimer(dialogWaitSeconds * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        button.setText("00:" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        button.setClickable(true);
                        button.setText("Watch!");
                        button.setBackground(getResources().getDrawable(R.drawable.ic_bg_my_balance));
                    }
                }.start();

                if (videoDialog != null) {
                    videoDialog.show();
                }
            }
        });

        fifteenSpinCard = findViewById(R.id.win_15spin);
        fifteenSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MoreSpinActivity with type "15" and the saved taskId; the 4- and 10-spin
                // cards below differ only in the type string.
                Intent intent = new Intent(GiftSpinActivity.this.getApplicationContext(), MoreSpinActivity.class);
                intent.putExtra("type", "15");
                intent.putExtra(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
                startActivity(intent);
            }
        });

        CardView fourSpinCard = findViewById(R.id.win_4spin);
        fourSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftSpinActivity.this.getApplicationContext(), MoreSpinActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
                startActivity(intent);
            }
        });

        CardView tenSpinCard = findViewById(R.id.get_10spin);
        tenSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftSpinActivity.this.getApplicationContext(), MoreSpinActivity.class);
                intent.putExtra("type", "10");
                intent.putExtra(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
                startActivity(intent);
            }
        });

        CardView earnComingCard = findViewById(R.id.card_earn_more);
        earnComingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GetMoreCoin with no extras.
                Intent intent = new Intent(GiftSpinActivity.this, GetMoreCoin.class);
                startActivity(intent);
            }
        });

        CardView scratchCard = findViewById(R.id.card_scracth_spinwin);
        scratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Play" is written by startScratchTimer's onFinish; while the countdown runs the
                // card ignores clicks.
                if (scratchButton.getText().toString().equalsIgnoreCase("Play")) {
                    Intent intent = new Intent(GiftSpinActivity.this, ScratchWinSpinActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The config string is split on "xxx" into six positional flags in this order:
        // googlevideo, unityvideo, 2freespin, 4freespin, 10freespin, 15freespin. For example
        // "googlevideo=1xxxunityvideo=0" disables only the Unity card. The length checks mean a
        // missing entry leaves its card enabled, and only an exact "name=0" (any case) disables
        // it.
        String[] removeFreeSpin = spinConfig.getConfigData().getMoreSpinOnoff().split("xxx");
        TextView rmText1 = findViewById(R.id.txt_1);
        TextView rmText2 = findViewById(R.id.txt_2);
        TextView rmText3 = findViewById(R.id.txt_3);
        TextView rmText4 = findViewById(R.id.txt_4);
        TextView rmText5 = findViewById(R.id.txt_5);
        TextView rmText6 = findViewById(R.id.txt_6);
        TextView rmText7 = findViewById(R.id.txt_7);
        TextView rmText8 = findViewById(R.id.txt_8);
        TextView rmText9 = findViewById(R.id.txt_9);
        TextView rmText10 = findViewById(R.id.txt_10);

        if (removeFreeSpin.length > 0 && removeFreeSpin[0].equalsIgnoreCase("googlevideo=0")) {
            // Removing the listener disables the card; the label is replaced with "Coming Soon"
            // and the watch button is hidden.
            glCard.setOnClickListener(null);
            rmText1.setText("Coming Soon");
            glWatchButton.setVisibility(View.INVISIBLE);
        }
        if (removeFreeSpin.length > 1 && removeFreeSpin[1].equalsIgnoreCase("unityvideo=0")) {
            unityCard.setOnClickListener(null);
            rmText2.setText("Coming Soon");
            unityWatchButton.setVisibility(View.INVISIBLE);
        }
        if (removeFreeSpin.length > 2 && removeFreeSpin[2].equalsIgnoreCase("2freespin=0")) {
            twoSpinCard.setOnClickListener(null);
            rmText3.setText("Coming Soon");
            rmText4.setVisibility(View.INVISIBLE);
        }
        if (removeFreeSpin.length > 3 && removeFreeSpin[3].equalsIgnoreCase("4freespin=0")) {
            fourSpinCard.setOnClickListener(null);
            rmText5.setText("Coming Soon");
            rmText6.setVisibility(View.INVISIBLE);
        }
        if (removeFreeSpin.length > 4 && removeFreeSpin[4].equalsIgnoreCase("10freespin=0")) {
            tenSpinCard.setOnClickListener(null);
            rmText7.setText("Coming Soon");
            rmText8.setVisibility(View.INVISIBLE);
        }
        if (removeFreeSpin.length > 5 && removeFreeSpin[5].equalsIgnoreCase("15freespin=0")) {
            fifteenSpinCard.setOnClickListener(null);
            rmText9.setText("Coming Soon");
            rmText10.setVisibility(View.INVISIBLE);
        }

        CardView leaderboardCard = findViewById(R.id.card_leaderboard);
        leaderboardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftSpinActivity.this, LeaderBroadActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout scracthLayout = findViewById(R.id.lnr_scracthtospin);
        // Only the value 1 makes the scratch section visible; any other value leaves the
        // visibility the layout defines.
        if (spinConfig.getConfigData().getIsScratchToSpin() == 1) {
            scracthLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a Facebook banner into the layout's banner container.
     */
    private void loadBannerAd() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(this, bannerContainer);
    }

    /**
     * Claims the spin count from the config's rewarded-video setting with request code 1. It is
     * reached from the Facebook rewarded success in onResult and from the Unity "rewardedVideo"
     * placement.
     */
    void claimFreeSpins() {
        RequestParams params = new RequestParams();
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put(PrefKeys.coinEarnKey, "0");
        params.put(PrefKeys.spinKey, "0");
        params.put(PrefKeys.spinWinKey, "0");
        params.put(PrefKeys.videoSpinKey, spinConfig.getConfigData().getRewardedVideoSpin());
        params.put(PrefKeys.isVideoShowKey, "1");
        params.put("freespinchance", "WinFreeSpin");
        submitRewardRequest(params);
    }

    /**
     * Always claims 2 spins, marked with more_earn_spin "2spin", using request code 10. The source
     * string records which ad network delivered the video.
     */
    void claimTwoSpinReward(String source) {
        RequestParams params = new RequestParams();
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put(PrefKeys.coinEarnKey, "0");
        params.put(PrefKeys.spinKey, "0");
        params.put(PrefKeys.spinWinKey, "0");
        params.put(PrefKeys.videoSpinKey, "2");
        params.put("more_earn_spin", "2spin");
        params.put("freespinchance", source);
        ServerRequest request = new ServerRequest(this, this);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), this), params, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spin count also chooses the request code: "5" gives 555, "3" gives 333 and any other
     * value gives 222. onResponse's message comes from the code, so submitAdReward("2", ...) goes
     * out as 222 and reports "2 Spin added".
     */
    void submitAdReward(String spinCount, String adSource) {
        RequestParams params = new RequestParams();
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put(PrefKeys.coinEarnKey, "0");
        params.put(PrefKeys.spinKey, "0");
        params.put(PrefKeys.spinWinKey, "0");
        params.put(PrefKeys.videoSpinKey, spinCount);
        params.put(PrefKeys.isVideoShowKey, "1");
        params.put("freespinchance", adSource);

        ServerRequest request = new ServerRequest(this, this);
        try {
            if (spinCount.equalsIgnoreCase("5")) {
                request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), this), params, 555);
            } else if (spinCount.equalsIgnoreCase("3")) {
                request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), this), params, 333);
            } else {
                request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), this), params, 222);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown length comes from the int preference "hourly_scratch_min", with a default of
     * 0. A 0-minute value makes CountDownTimer finish at once, so the button reads "Play"
     * immediately.
     */
    void startScratchTimer() {

        scratchButton = findViewById(R.id.btn_spinwin);
        if (scratchCountDown != null) {
            scratchCountDown.cancel();
            scratchCountDown = null;
        }
        // The minutes are multiplied by 60000 in int arithmetic before being widened, so values
        // above 35791 minutes overflow.
        scratchCountDown = new CountDownTimer(AppUtils.getIntPref(this, "hourly_scratch_min", 0) * 60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The four branches zero-pad minutes and seconds separately. For example, 754300
                // ms is 754 s, shown as "12:34", and 65000 ms shows "01:05".
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                if (minutes > 9 && seconds > 9) {
                    scratchButton.setText(minutes + ":" + seconds);
                } else if (minutes > 9 && seconds <= 9) {
                    scratchButton.setText(minutes + ":0" + seconds);
                } else if (minutes <= 9 && seconds > 9) {
                    scratchButton.setText("0" + minutes + ":" + seconds);
                } else {
                    scratchButton.setText("0" + minutes + ":0" + seconds);
                }
            }

            public void onFinish() {
                scratchButton.setText("Play");
            }
        }.start();
    }

    /**
     * Shows the remaining time as hh:mm:ss on the Unity button. onFinish writes "Watch", which is
     * what re-enables the Unity card. unityWaitActive is set at the start and cleared once fewer
     * than 20 seconds remain.
     */
    void startUnityTimer(int millis) {
        unityWaitActive = true;
        unityCountDown = new CountDownTimer(millis, 1000) {

            public void onTick(long millisUntilFinished) {

                // Hours are whole hours, minutes are total minutes minus those hours, and seconds
                // are total seconds minus whole minutes. For example, 3725000 ms gives "01:02:05".
                String hms = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                unityWatchButton.setText(hms);
                int seconds = (int) (millisUntilFinished / 1000);
                if (seconds < 20) {
                    unityWaitActive = false;
                }
            }

            @SuppressLint("NewApi")
            public void onFinish() {
                unityWatchButton.setText("Watch");
            }
        }.start();
    }

    /**
     * Wires the back icon to onBackPressed and sets the title text.
     */
    void setupToolbar(String title) {
        ImageView iv_back = findViewById(R.id.ic_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While a VPN is active the layout is never set and nothing else in onCreate runs, so only
        // the blocked dialog appears.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(GiftSpinActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_gift);
            setSupportActionBar(findViewById(R.id.toolbar));
            setupToolbar("Get Free Spin");
            cryptoHelper = new CryptoHelper(GiftSpinActivity.this);
            // startAppAd and interstitialAd must exist before initViews, because the click
            // handlers call methods on them without a null check on startAppAd.
            startAppAd = AdLoader.loadRewardedVideoAd(GiftSpinActivity.this);
            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    // This is the only place videoCompleted becomes true, so StartApp rewards
                    // depend on this listener being set before any StartApp ad is shown.
                    videoCompleted = true;
                }
            });
            interstitialAd = FacebookAdManager.loadInterstitialAd(GiftSpinActivity.this, GiftSpinActivity.this);
            // Gson builds ConfigResponse from the JSON saved under PrefKeys.dataLoginKey;
            // initViews on the next line reads it immediately.
            spinConfig = new Gson().fromJson(AppUtils.getStringPref(GiftSpinActivity.this, PrefKeys.dataLoginKey), ConfigResponse.class);
            initViews();
            AppLovinAdManager.preloadIncentivizedAd(this, this);
            loadBannerAd();
            // Sent after initViews, because the reply writes to glWatchButton and
            // unityWatchButton, which initViews looks up.
            loadWatchStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook rewarded video created by the last opening of the video dialog.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if (unityListener != null) {
            // UnityAds.addListener registers through a static API, so without removal a later ad
            // finish would still reach this activity's claim logic.
            UnityAds.removeListener(unityListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home item finishes the activity; the call still passes through to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(GiftSpinActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            // Restarting here means returning from the scratch screen picks up a fresh value of
            // "hourly_scratch_min".
            startScratchTimer();
        }
    }

    void loadRewardedAd() {
        // Each call replaces the field with a new ad whose results come back to onResult.
        rewardedVideoAd = FacebookAdManager.loadRewardedVideoAd(this, this);
    }

    @Override
    public void onResult(boolean isSuccess, int requestCode) {
        // A Facebook rewarded success is matched by its request code before pendingAdType is
        // consulted. Otherwise an AppLovin success claims 5, 3 or 2 spins for types 1, 2 and 3,
        // and a result with isSuccess false claims nothing.
        if (isSuccess && requestCode == FacebookAdManager.REWARDED_VIDEO_CODE) {
            claimFreeSpins();
        } else if (isSuccess && pendingAdType == 1) {
            submitAdReward("5", "WinfreeSpinFromApplovin");
        } else if (isSuccess && pendingAdType == 2) {
            submitAdReward("3", "EarnfreeSpinFromApplovin");
        } else if (isSuccess && pendingAdType == 3) {
            submitAdReward("2", "TwoSpinFromApplovin");
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject, int requestCode) {
        // Each reward code parses CoinResponse, saves the server's remaining spins under
        // "total_remaining" and shows a message with a fixed count: 1 uses the configured count,
        // 10 and 222 mean 2, 5 and 333 mean 3, 4 means 4, and 555 means 5. A non-1 status shows
        // the server message and finishes the activity. Integer.parseInt throws if the remaining
        // spins are not numeric.
        if (requestCode == 1) {
            //Reward Video
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog(spinConfig.getConfigData().getRewardedVideoSpin() + " Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 10) {
            //TwoSpin
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog("2 Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 4) {
            //4 Spin
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog("4 Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 5) {
            //3 Spin
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog("3 Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 22) {
            // Code 22 is the watch-status reply requested in loadWatchStatus.
            VideoResponse response = new Gson().fromJson(jsonObject.toString(), VideoResponse.class);
            if (response.getStatus() == 1) {
                // isGvideoWatch 1 enables the video card at once; 2 starts a countdown below whose
                // finish enables it.
                if (response.getIsGvideoWatch() == 1) {
                    glWatchButton.setText("Watch");
                }
                if (response.getUnityVideoRemainTime() > 0) {
                    // The remaining time is in minutes and is cast to int after conversion, e.g.
                    // 2.5 becomes 150000 ms.
                    int millis = (int) (response.getUnityVideoRemainTime() * 60 * 1000);
                    startUnityTimer(millis);
                    unityWaitActive = true;
                    // A value between 0 and 1 also starts a 60-second countdown; for example, 0.5
                    // starts both a 30000 ms and a 60000 ms timer on the same button.
                    if (response.getUnityVideoRemainTime() < 1) {
                        unityWaitActive = true;
                        startUnityTimer(60000);
                    }
                } else {
                    // With no remaining time, a 10-second countdown runs before the Unity card
                    // reads "Watch".
                    unityWaitActive = false;
                    startUnityTimer(10000);
                }
                if (response.getIsGvideoWatch() == 2) {
                    // minWait is in minutes; for example, 5 gives a 300000 ms countdown shown as
                    // hh:mm:ss.
                    new CountDownTimer(response.getMinWait() * 60 * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {

                            String hms = String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                            glWatchButton.setText(hms);
                        }

                        @SuppressLint("NewApi")
                        public void onFinish() {
                            glWatchButton.setText("Watch");
                        }
                    }.start();
                }
            } else {
                // A non-1 status shows the server message in an alert and leaves the activity
                // open, unlike the reward codes.
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), response.getMsg());
            }
        } else if (requestCode == 333) {
            //3 Spin
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog("3 Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 555) {
            //5 Spin
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog("5 Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 222) {
            //2 Spin
            CoinResponse response = new Gson().fromJson(jsonObject.toString(), CoinResponse.class);
            if (response.getStatus() == 1) {
                AppUtils.saveInt(this, "total_remaining", Integer.parseInt(response.getData().getRemainingSpins()));
                showRewardDialog("2 Spin added as video rewards.");
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Only the Facebook interstitial reports here. Type 1 claims 5 spins with code 555, type 2
        // claims 3 spins with code 5, and any other value, including 3, claims two spins.
        if (pendingAdType == 1) {
            submitAdReward("5", "WinfreeSpinFromFbfull");
        } else if (pendingAdType == 2) {
            RequestParams params = new RequestParams();
            params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
            params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
            params.put(PrefKeys.coinEarnKey, "0");
            params.put(PrefKeys.spinKey, "0");
            params.put(PrefKeys.spinWinKey, "0");
            params.put(PrefKeys.videoSpinKey, 3);
            params.put("freespinchance", "EarnFreeSpinfromFBFull");
            params.put("is_unity_video", "1");
            ServerRequest request = new ServerRequest(GiftSpinActivity.this, GiftSpinActivity.this);
            try {
                request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), GiftSpinActivity.this), params, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            claimTwoSpinReward("Win2SpinFbFullAds");
        }
    }

    /**
     * Every successful claim ends here; closing the dialog destroys its native banner and finishes
     * the activity.
     */
    public void showRewardDialog(String message) {
        final Dialog dialog = new Dialog(GiftSpinActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lucky_point);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView iv_cong = dialog.findViewById(R.id.iv_cong);
        TextView tv_cong = dialog.findViewById(R.id.tv_cong);
        TextView tv_morespin = dialog.findViewById(R.id.tv_morespin);
        TextView btn_close = dialog.findViewById(R.id.btn_close);
        final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(this, dialog);
        tv_cong.setVisibility(View.VISIBLE);
        iv_cong.setVisibility(View.VISIBLE);
        iv_cong.setImageResource(R.drawable.ic_menu_luck_wheel);
        tv_morespin.setVisibility(View.VISIBLE);
        tv_morespin.setText(message);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                }
                dialog.dismiss();
                finish();
            }
        });
        // Dialog.show throws BadTokenException if the activity's window is no longer valid, e.g.
        // when a reply arrives after the activity has finished; the exception is swallowed.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }


    /**
     * Returns an opaque constant that is passed through CryptoHelper.decryptWithContext; the
     * result becomes the second argument to sendRequest for the watch-status call.
     */
    public String getWatchStatusKey() {
        return "mub0ijYRjlxWGTozgnrhX3hVJwRNXRVfNptm9Asqe8f0H/ORf+IOl9c++xZ3IJrv8jh7NElpZpTSa7U71afpY0/W68B6LGW1YLrKrpkM+20=";
    }

    /**
     * Same handling as the watch-status constant; every reward claim on this screen decrypts this
     * value before sending.
     */
    public String getRewardKey() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0FQ7mNT1SDiyKqdyIMuD9QUAXbHjkoOiDgjAi6D3JCTUA==";
    }

    /**
     * Only onUnityAdsFinish acts; the other callbacks write debug logs.
     */
    private class UnityVideoListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + finishState);
            // The flag is set before the claim, so repeated finish events for one show produce a
            // single request.
            if (!unityRewardGiven) {
                unityRewardGiven = true;
                // Both pendingAdType and the finished placement must match. For example, type 2
                // with "3spinmore" claims 3 spins with request code 5, while a placement that
                // matches no type claims nothing.
                if (pendingAdType == 2 && placementId.equalsIgnoreCase(threeSpinPlacement)) {
                    RequestParams params = new RequestParams();
                    params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
                    params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(GiftSpinActivity.this, "taskId"));
                    params.put(PrefKeys.coinEarnKey, "0");
                    params.put(PrefKeys.spinKey, "0");
                    params.put(PrefKeys.spinWinKey, "0");
                    params.put(PrefKeys.videoSpinKey, 3);
                    params.put("freespinchance", "EarnFreeSpin");
                    params.put("is_unity_video", "1");
                    ServerRequest request = new ServerRequest(GiftSpinActivity.this, GiftSpinActivity.this);
                    try {
                        request.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), GiftSpinActivity.this), params, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pendingAdType == 3 && placementId.equalsIgnoreCase(twoSpinPlacement)) {
                    claimTwoSpinReward("Win2SpinUnityAds");
                } else if (pendingAdType == 1 && placementId.equalsIgnoreCase(rewardedVideoPlacement)) {
                    claimFreeSpins();
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            DeviceLog.debug("onUnityAdsError: " + unityAdsError + " - " + message);
        }
    }

    /**
     * The listener is registered before initialisation, and all three placements start loading
     * with empty callbacks; readiness is checked later through UnityAds.isReady when a card is
     * clicked.
     */
    public void initUnityAds() {
        unityListener = new UnityVideoListener();
        UnityAds.addListener(unityListener);
        UnityAds.initialize(this.getApplicationContext(), getString(R.string.unity_project_id));
        UnityAds.load(rewardedVideoPlacement, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
            }

            @Override
            public void onUnityAdsFailedToLoad(String s) {
            }
        });

        UnityAds.load(threeSpinPlacement, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
            }

            @Override
            public void onUnityAdsFailedToLoad(String s) {
            }
        });

        UnityAds.load(twoSpinPlacement, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
            }

            @Override
            public void onUnityAdsFailedToLoad(String s) {
            }
        });
    }
}
