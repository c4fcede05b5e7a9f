/*
 * Runs a bonus wheel that a user may spin only after a 15-second wait and a completed rewarded
 * video, then reports the winning segment to the server. onCreate picks one of three ten-segment
 * wheels from the "type" extra, loads ads and starts the countdown, whose finish enables the play
 * control if any ad source is ready. Tapping play shows the first ready ad from UnityAds,
 * AppLovinAdManager or startAppAd, and a completed video spins the wheel with randomPrize(). The
 * wheel calls back into b, which sends the segment text with sendSpinReward, and onResponse shows
 * a result dialog whose close button ends the activity.
 */
package com.pelvenor.spin.the.wheel.luckywheel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.items.WheelItem;
import com.pelvenor.spin.the.wheel.model.CoinResponse;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AppLovinAdManager;
import com.pelvenor.spin.the.wheel.utils.AdLoader;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * Acts as the wheel's callback, as the JSON listener for ServerRequest and as the AppLovin
 * rewarded-video callback, so all three flows end in methods of this one class.
 */
public class MoreSpinActivity extends AppCompatActivity implements LuckyWheelView.a, JsonResponseListener, RewardedVideoCallback {

    LuckyWheelView luckyWheelView;
    TextView tv_play;
    RelativeLayout button;
    LinearLayout ll_play, ll_play_view;
    /**
     * Exactly ten entries once a setup method has run; b indexes it with the wheel's 1-based value
     * minus one.
     */
    List<WheelItem> wheelItems;
    UnityAdsHandler unityAdsHandler;
    /**
     * One placement id shared by load, isReady and show, so all three calls must agree on it.
     */
    private final String placementId = "wheeltospin";
    ImageView img_back;

    StartAppAd startAppAd;
    /**
     * The raw "type" extra; only "4", "15" and "10" choose a wheel, and it is also sent as part of
     * "more_earn_spin".
     */
    String mType = "";
    /**
     * Holds the won segment text between sendSpinReward and onResponse, where it fills the success
     * message.
     */
    String count = "";

    ConfigResponse config;
    CryptoHelper cryptoHelper;
    CustomTextView ct_timer;
    CountDownTimer countDownTimer;
    /**
     * Sent as "freespinchance"; set only for the three known types and left empty otherwise.
     */
    String tag = "";

    /**
     * Builds the reward request for a finished spin: the plain coin and spin fields are "0" and
     * only the video-spin field carries the won value.
     */
    private void sendSpinReward(String free_spin) {
        // Saved before the request so onResponse can quote it after the asynchronous reply
        // arrives.
        count = free_spin;
        RequestParams requestParams = new RequestParams();
        requestParams.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        requestParams.put(PrefKeys.taskIdKey, AppUtils.getStringPref(MoreSpinActivity.this, "taskId"));
        requestParams.put(PrefKeys.coinEarnKey, "0");
        requestParams.put(PrefKeys.spinKey, "0");
        requestParams.put(PrefKeys.spinWinKey, "0");
        requestParams.put(PrefKeys.videoSpinKey, free_spin);
        // For type "10" this sends "10spin".
        requestParams.put("more_earn_spin", mType + "spin");
        requestParams.put("freespinchance", tag);
        // This activity is passed as the listener, so the reply arrives in onResponse.
        ServerRequest serverRequest = new ServerRequest(this, this);
        try {
            // Request code 1 is the only code onResponse acts on; the target comes from
            // getRewardKey passed through CryptoHelper.decryptWithContext, and any exception is
            // only printed.
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRewardKey(), this), requestParams, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the views and the play handler; must run after setContentView and before
     * startCountdown, which changes ll_play and tv_play.
     */
    private void bindViews() {
        ct_timer = findViewById(R.id.ct_timer);
        button = findViewById(R.id.rl_button);
        // The close button stays inert and is hidden in onCreate; its click listener, set later,
        // would make it clickable again.
        button.setClickable(false);
        ll_play = findViewById(R.id.ll_play);
        ll_play_view = findViewById(R.id.ll_play_view);
        tv_play = findViewById(R.id.tv_play);

        img_back = findViewById(R.id.iv_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        luckyWheelView = findViewById(R.id.luckyWheel);
        // Registers this activity so the wheel reports its result through b.
        luckyWheelView.setLuckyRoundItemSelectedListener(this);

        // The handler is attached now, but onTick keeps ll_play unclickable until the countdown's
        // onFinish enables it.
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first so a second tap cannot start another ad; every failed or skipped ad
                // path makes it visible again.
                ll_play.setVisibility(View.GONE);
                // Ad sources are tried in a fixed order, UnityAds, then AppLovin, then startAppAd,
                // and only the first ready one is shown.
                if (UnityAds.isReady(placementId)) {
                    UnityAds.show(MoreSpinActivity.this, placementId);
                } else if (AppLovinAdManager.getIncentivizedAd() != null && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                    // Its result comes back through onResult with this activity as the callback.
                    AppLovinAdManager.showIncentivizedAd(MoreSpinActivity.this, MoreSpinActivity.this);
                } else if (startAppAd.isReady()) {
                    startAppAd.showAd("Video", new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            // videoCompleted is set only by the VideoListener in onCreate, so
                            // closing the ad before the video ends restores the play control
                            // instead of spinning.
                            if (videoCompleted)
                                luckyWheelView.c(randomPrize());
                            else
                                ll_play.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            ll_play.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // No source was ready, so the tap does nothing but restore the control.
                    ll_play.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    TextView txt_type;

    /**
     * Two of the ten segments read "10", at list positions 4 and 8, so values 5 and 9 handed to b
     * send "10" and the other eight send "1".
     */
    private void setupWheel10() {
        txt_type.setText("Spin and Win 10 Free Spin");
        wheelItems = new ArrayList<>();


        WheelItem item7 = new WheelItem();
        item7.text = "1";
        item7.icon = R.drawable.ic_luckyspin;
        item7.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item7);

        WheelItem item6 = new WheelItem();
        item6.text = "1";
        item6.icon = R.drawable.ic_luckyspin;
        item6.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item6);

        WheelItem item5 = new WheelItem();
        item5.text = "1";
        item5.icon = R.drawable.ic_luckyspin;
        item5.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item5);


        WheelItem item4 = new WheelItem();
        item4.text = "1";
        item4.icon = R.drawable.ic_luckyspin;
        item4.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item4);

        WheelItem item3 = new WheelItem();
        item3.text = "10";
        item3.icon = R.drawable.ic_luckyspin;
        item3.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item3);

        WheelItem item2 = new WheelItem();
        item2.text = "1";
        item2.icon = R.drawable.ic_luckyspin;
        item2.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item2);

        WheelItem item1 = new WheelItem();
        item1.text = "1";
        item1.icon = R.drawable.ic_luckyspin;
        item1.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item1);

        WheelItem item10 = new WheelItem();
        item10.text = "1";
        item10.icon = R.drawable.ic_luckyspin;
        item10.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item10);

        WheelItem item9 = new WheelItem();
        item9.text = "10";
        item9.icon = R.drawable.ic_luckyspin;
        item9.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item9);

        WheelItem item8 = new WheelItem();
        item8.text = "1";
        item8.icon = R.drawable.ic_luckyspin;
        item8.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item8);

        // Replaces the wheel's data with this list; the list order is the one b indexes into.
        luckyWheelView.setData(wheelItems);
    }

    /**
     * Same layout as setupWheel10 but the "15" segments sit at positions 3 and 8, so values 4 and
     * 9 passed to b send "15".
     */
    private void setupWheel15() {
        txt_type.setText("Spin and Win 15 Free Spin");
        wheelItems = new ArrayList<>();


        WheelItem item7 = new WheelItem();
        item7.text = "1";
        item7.icon = R.drawable.ic_luckyspin;
        item7.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item7);

        WheelItem item6 = new WheelItem();
        item6.text = "1";
        item6.icon = R.drawable.ic_luckyspin;
        item6.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item6);

        WheelItem item5 = new WheelItem();
        item5.text = "1";
        item5.icon = R.drawable.ic_luckyspin;
        item5.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item5);


        WheelItem item4 = new WheelItem();
        item4.text = "15";
        item4.icon = R.drawable.ic_luckyspin;
        item4.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item4);

        WheelItem item3 = new WheelItem();
        item3.text = "1";
        item3.icon = R.drawable.ic_luckyspin;
        item3.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item3);

        WheelItem item2 = new WheelItem();
        item2.text = "1";
        item2.icon = R.drawable.ic_luckyspin;
        item2.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item2);

        WheelItem item1 = new WheelItem();
        item1.text = "1";
        item1.icon = R.drawable.ic_luckyspin;
        item1.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item1);

        WheelItem item10 = new WheelItem();
        item10.text = "1";
        item10.icon = R.drawable.ic_luckyspin;
        item10.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item10);

        WheelItem item9 = new WheelItem();
        item9.text = "15";
        item9.icon = R.drawable.ic_luckyspin;
        item9.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item9);

        WheelItem item8 = new WheelItem();
        item8.text = "1";
        item8.icon = R.drawable.ic_luckyspin;
        item8.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item8);

        luckyWheelView.setData(wheelItems);
    }

    /**
     * Three segments read "4", at positions 3, 6 and 9, so values 4, 7 and 10 passed to b send
     * "4".
     */
    private void setupWheel4() {
        txt_type.setText("Spin and Win 4 Free Spin");
        wheelItems = new ArrayList<>();


        WheelItem item7 = new WheelItem();
        item7.text = "1";
        item7.icon = R.drawable.ic_luckyspin;
        item7.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item7);

        WheelItem item6 = new WheelItem();
        item6.text = "1";
        item6.icon = R.drawable.ic_luckyspin;
        item6.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item6);

        WheelItem item5 = new WheelItem();
        item5.text = "1";
        item5.icon = R.drawable.ic_luckyspin;
        item5.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item5);


        WheelItem item4 = new WheelItem();
        item4.text = "4";
        item4.icon = R.drawable.ic_luckyspin;
        item4.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item4);

        WheelItem item3 = new WheelItem();
        item3.text = "1";
        item3.icon = R.drawable.ic_luckyspin;
        item3.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item3);

        WheelItem item2 = new WheelItem();
        item2.text = "1";
        item2.icon = R.drawable.ic_luckyspin;
        item2.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item2);

        WheelItem item1 = new WheelItem();
        item1.text = "4";
        item1.icon = R.drawable.ic_luckyspin;
        item1.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item1);

        WheelItem item10 = new WheelItem();
        item10.text = "1";
        item10.icon = R.drawable.ic_luckyspin;
        item10.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item10);

        WheelItem item9 = new WheelItem();
        item9.text = "1";
        item9.icon = R.drawable.ic_luckyspin;
        item9.color = getResources().getColor(R.color.spin_box_1);
        wheelItems.add(item9);

        WheelItem item8 = new WheelItem();
        item8.text = "4";
        item8.icon = R.drawable.ic_luckyspin;
        item8.color = getResources().getColor(R.color.spin_box_2);
        wheelItems.add(item8);

        luckyWheelView.setData(wheelItems);
    }

    /**
     * Fills the banner_container layout through FacebookAdManager; it needs the content view set
     * first.
     */
    private void loadBanner(Activity activity) {
        LinearLayout adContainerView = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, adContainerView);
    }

    /**
     * On an active VPN only the blocked dialog is shown and no layout, views or ads are set up, so
     * every view field stays null on that path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_morespin);

            // getStringExtra returns null when the extra is missing, and equals is then called on
            // null.
            mType = getIntent().getStringExtra("type");

            cryptoHelper = new CryptoHelper(this);

            txt_type = findViewById(R.id.txt_type);

            // The stored login data is parsed into config here, though nothing else in this class
            // reads it.
            config = new Gson().fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);

            bindViews();

            // Registers the UnityAds listener and starts loading the placement well before the
            // 15-second countdown checks readiness.
            initUnityAds();

            // Starts loading early so the AppLovin check in onFinish has a chance to pass.
            AppLovinAdManager.preloadIncentivizedAd(this, this);

            // An unknown type sets no tag and no wheel data, leaving wheelItems null.
            if (mType.equals("4")) {

                tag = "Win4Spin";

                setupWheel4();
            } else if (mType.equals("15")) {

                tag = "Win15Spin";

                setupWheel15();
            } else if (mType.equals("10")) {

                tag = "Win10Spin";

                setupWheel10();
            }

            loadBanner(this);

            // The waiting view is shown and the close button hidden until a result arrives.
            ll_play_view.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            startCountdown();

            // startAppAd must be set before the countdown ends, because onFinish and the play
            // handler both call isReady on it.
            startAppAd = AdLoader.loadRewardedVideoAd(this);
            // Only sets the flag; the decision to spin is made later in adHidden.
            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    videoCompleted = true;
                }
            });
            // The click listener makes the close button clickable again, though it stays hidden in
            // the shown code.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The home button finishes the activity and still passes the item to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns a uniform value from 1 to 10 inclusive, matching the ten wheel entries that b reads
     * with i minus one; for example nextInt gives 4, so 5 is returned.
     */
    public int randomPrize() {
        return new Random().nextInt(10) + 1;
    }

    /**
     * The listener is added before initialize so finish events reach UnityAdsHandler, and the load
     * callbacks are empty because readiness is polled later with isReady.
     */
    public void initUnityAds() {
        unityAdsHandler = new UnityAdsHandler();
        UnityAds.addListener(unityAdsHandler);
        UnityAds.initialize(getApplicationContext(), getString(R.string.unity_project_id), CommonUtils.debugMode, true);
        UnityAds.load(placementId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId) {
            }
        });
    }

    // Implement a listener
    private class UnityAdsHandler implements IUnityAdsListener {
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
        }

        /**
         * Only a COMPLETED state spins the wheel; a skipped or errored video returns the play
         * control without a spin.
         */
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + state);
            if (state == UnityAds.FinishState.COMPLETED) {
                luckyWheelView.c(randomPrize());
            } else {
                ll_play.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
        }
    }

    /**
     * The wheel reports its result here; i is treated as 1-based, so i of 5 reads
     * wheelItems.get(4), which is "10" on the ten-spin wheel, and that text is sent as the reward.
     */
    @Override
    public void b(int i) {
        String wonSpins = wheelItems.get(i - 1).text;

        sendSpinReward(wonSpins);
    }

    /**
     * Shows the outcome in a dialog that cannot be cancelled, so btn_close is the only way out and
     * it also finishes the activity.
     */
    public void showResultDialog(String result) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lucky);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final ImageView iv_cong = dialog.findViewById(R.id.iv_cong);
        final TextView tv_cong = dialog.findViewById(R.id.tv_cong);
        final TextView tv_morespin = dialog.findViewById(R.id.tv_morespin);
        final TextView total_coin = dialog.findViewById(R.id.tv_coins);
        TextView btn_close = dialog.findViewById(R.id.btn_close);

        // The native banner is loaded into the dialog before it is shown.
        FacebookAdManager.loadNativeBannerAd(this, dialog);

        // A result containing "Butter" hides the congratulation text and image; all other results
        // keep them.
        if (result.contains("Butter")) {
            tv_cong.setVisibility(View.GONE);
            iv_cong.setVisibility(View.GONE);
        }

        tv_morespin.setVisibility(View.VISIBLE);
        tv_morespin.setText(result);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MoreSpinActivity.this.finish();
            }
        });

        // Show dialog
        try {
            // dialog.show throws BadTokenException when the activity window is no longer valid,
            // and here that is ignored, so no dialog appears.
            dialog.show();
        } catch (WindowManager.BadTokenException ignored) {

        }
    }

    /**
     * The AppLovin result: a displayed ad spins the wheel, otherwise the play control comes back.
     */
    @Override
    public void onResult(boolean isAdDisplayed, int requestCode) {
        if (isAdDisplayed) {
            luckyWheelView.c(randomPrize());
        } else {
            ll_play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written by the startAppAd VideoListener and read in adHidden; nothing in this class sets it
     * back to false.
     */
    boolean videoCompleted = false;

    /**
     * Counts 15 seconds in 1-second ticks; readiness is checked once in onFinish, not on every
     * tick.
     */
    public void startCountdown() {
        countDownTimer = new CountDownTimer(15000, 1000) { // adjust the milli seconds here
            @Override
            @SuppressLint("NewApi")
            public void onFinish() {

                // Same source order as the play handler, so the button is enabled exactly when the
                // tap would find a ready ad.
                if (UnityAds.isReady(placementId)) {
                    ll_play.setClickable(true);
                    ll_play.setBackgroundResource(R.drawable.ic_play_button);
                    tv_play.setText("Watch & Play");
                } else if (AppLovinAdManager.getIncentivizedAd() != null && AppLovinAdManager.getIncentivizedAd().isAdReadyToDisplay()) {
                    ll_play.setClickable(true);
                    ll_play.setBackgroundResource(R.drawable.ic_play_button);
                    tv_play.setText("Watch & Play");
                } else if (startAppAd.isReady()) {
                    ll_play.setClickable(true);
                    ll_play.setBackgroundResource(R.drawable.ic_play_button);
                    tv_play.setText("Watch & Play");
                } else {
                    // With no ready ad the control stays grey and unclickable, showing "Try
                    // Again".
                    ll_play.setBackgroundResource(R.drawable.ic_play_bg_grey);
                    ll_play.setClickable(false);
                    tv_play.setText("Try Again");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

                ll_play.setBackgroundResource(R.drawable.ic_play_bg_grey);
                ll_play.setClickable(false);

                // Gives the seconds within the current minute: 14200 ms left gives 14 seconds
                // minus 0 minutes times 60, shown as "14"; with a 15-second timer the minute part
                // is always 0.
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tv_play.setText("Wait " + hms + " Sec");

            }
        }.start();
    }

    /**
     * Only replies for request code 1, the one sendSpinReward uses, are handled; other codes are
     * ignored.
     */
    @Override
    public void onResponse(JSONObject response, int code) {
        if (code == 1) {
            try {
                // getInt throws JSONException when "status" is missing, which the catch below only
                // prints, and then no dialog is shown.
                if (response.getInt("status") == 1) {
                    CoinResponse coinResponse = new Gson().fromJson(response.toString(), CoinResponse.class);

                    // The remaining-spin count from the reply is parsed to int and stored under
                    // "total_remaining".
                    AppUtils.saveInt(MoreSpinActivity.this, "total_remaining", Integer.parseInt(coinResponse.getData().getRemainingSpins()));

                    // Rechecks the status through the parsed CoinResponse before showing the count
                    // saved in sendSpinReward.
                    if (coinResponse.getStatus() == 1) {
                        showResultDialog("You can get spin " + this.count);
                    }
                } else {
                    // Any status other than 1 shows the server's message; appending "" turns a
                    // null message into the text "null" instead of passing null.
                    CoinResponse coinResponse = new Gson().fromJson(response.toString(), CoinResponse.class);

                    showResultDialog(coinResponse.getMsg() + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the timer so onTick and onFinish cannot touch views after destruction, and unregisters
     * the UnityAds listener added in initUnityAds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (unityAdsHandler != null) {
            UnityAds.removeListener(unityAdsHandler);
        }
    }

    /**
     * Removes the listener right after super.onBackPressed, and the null assignment keeps
     * onDestroy from removing it a second time.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UnityAds.removeListener(unityAdsHandler);
        unityAdsHandler = null;
    }

    /**
     * The VPN check runs again on every resume, so a VPN turned on while the activity was paused
     * shows the blocked dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Returns a fixed encoded string that sendSpinReward passes through
     * CryptoHelper.decryptWithContext before using it as the request target.
     */
    public String getRewardKey() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0FQ7mNT1SDiyKqdyIMuD9QUAXbHjkoOiDgjAi6D3JCTUA==";
    }

}
