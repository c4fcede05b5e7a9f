/*
 * Runs a scratch card that awards a randomly chosen coin amount and then locks the card for a
 * configured number of hours. onCreate loads the saved login config, fixes the reward index and
 * binds the views. onResume calls refreshLockState, which either shows the card or starts a
 * once-per-second countdown from the stored scratch time. Fully revealing the card posts the
 * reward to the server. A successful reply stores the lock start time, updates the shown balance
 * and shows an interstitial, whose closing calls onAdClosed to open the result dialog that adds
 * the reward to the locally stored coin totals.
 */
package com.pelvenor.spin.the.wheel.scratchbox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.pelvenor.spin.the.wheel.model.LastTimeResponse;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class ScratchWinActivity extends AppCompatActivity implements JsonResponseListener, AdClosedListener {
    ScratchTextView scratchView;
    ImageView backIcon;
    TextView coinBalanceText;
    LinearLayout timerLayout;
    ImageView lockIcon;
    InterstitialAd interstitialAd;
    CryptoHelper helper;
    /**
     * Possible rewards; the card pays rewardValues[rewardIndex], so the odds follow how often a
     * value repeats, e.g. 10 fills three of ten slots for a 30% chance. None is zero, so
     * onAdClosed always takes its win branch.
     */
    int rewardValues[] = new int[]{10, 15, 25, 10, 5, 15, 20, 10,15,5};
    /**
     * Set once in onCreate and read by the submission, the reply handler, the dialog and
     * onAdClosed, so the amount sent, shown and saved is the same within one activity instance.
     */
    int rewardIndex = 0;
    /**
     * Scratch time loaded from preferences in datePattern form; the unlock time is this plus the
     * configured lock hours.
     */
    private String lockedUntil = "";
    private String datePattern = "yyyy-MM-dd HH:mm:ss";
    ConfigResponse userInfo;
    /**
     * Built while the activity is constructed on the main thread, so countdown ticks run on the UI
     * thread and may change views directly.
     */
    private Handler handler = new Handler();
    private Runnable countdownRunnable;
    TextView countdownText;

    /**
     * Uses the same pattern as datePattern. On malformed text it prints the trace and returns
     * null, and computeUnlockTime's Calendar.setTime then throws, which the countdown runnable
     * catches.
     */
    public static Date parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Cancels the previous tick before building a new runnable, so repeated onResume calls do not
     * stack timers.
     */
    private void startCountdown() {
        handler.removeCallbacks(countdownRunnable);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reschedules first, so the next tick stays queued even if parsing below
                    // throws; the unlocked branch removes it again.
                    handler.postDelayed(this, 1000);  // update every second
                    SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                    // Recomputed each tick from lockedUntil and the configured duration, e.g. a
                    // stored 10:00:00 with a duration of 24 unlocks at 10:00:00 the next day.
                    Date unlockTime = sdf.parse(computeUnlockTime(lockedUntil));
                    Date now = new Date();
                    // Check if unlock time has passed since current datetime
                    if (now.after(unlockTime)) {
                        handler.removeCallbacks(countdownRunnable);
                        scratchView.setVisibility(View.VISIBLE);
                        lockIcon.setVisibility(View.GONE);
                        timerLayout.setVisibility(View.GONE);
                    } else {
                        // Days are folded into the hour field: a gap of 90,061,000 ms gives 1 day,
                        // 1 h, 1 min and 1 s, shown as "25:01:01".
                        long diffMillis = unlockTime.getTime() - now.getTime();
                        long days = diffMillis / (1000 * 60 * 60 * 24);
                        long hours = (diffMillis / (1000 * 60 * 60)) % 24;
                        long minutes = (diffMillis / (1000 * 60)) % 60;
                        long seconds = (diffMillis / 1000) % 60;
                        countdownText.setText(
                                String.format("%02d", days * 24 + hours) + ":" +
                                        String.format("%02d", minutes) + ":" +
                                        String.format("%02d", seconds));

                        // With under a second left the text reads 00:00:00; recreate() rebuilds
                        // the activity, whose onCreate picks a new reward index and whose onResume
                        // finds the unlock time passed and shows the card.
                        if (countdownText.getText().toString().trim().equalsIgnoreCase("00:00:00")) {
                            recreate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(countdownRunnable, 0);
    }

    /**
     * Needs userInfo loaded first because it reads the unpaid coin total. Timer and lock start
     * hidden, and refreshLockState in onResume sets their final visibility.
     */
    private void bindViews() {
        timerLayout = findViewById(R.id.ll_timer);
        timerLayout.setVisibility(View.GONE);
        countdownText = findViewById(R.id.tv_count);
        coinBalanceText = findViewById(R.id.tv_total_coin_balance);
        coinBalanceText.setText("" + userInfo.getData().getTotalCoinUnpaid());
        backIcon = findViewById(R.id.iv_back);
        lockIcon = findViewById(R.id.iv_lock);
        lockIcon.setVisibility(View.GONE);
        backIcon.setOnClickListener(v -> finish());
        scratchView = findViewById(R.id.scratchTextView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setText("Scratch\nCompletely\nto win Coin.");
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchTextView view, float visiblePercent) {
            }

            @Override
            public void onRevealed(ScratchTextView view) {
                // Fires once the library judges the card fully scratched; the server call is the
                // only thing that starts the reward flow.
                submitScratchReward();
            }
        });


    }


    private void loadBanner(Activity activity) {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadNativeAd(activity, bannerContainer);
    }

    /**
     * Load interstitial ad
     */
    private void loadInterstitial() {
        // Passing this activity as the listener routes the ad's closing to onAdClosed.
        interstitialAd = FacebookAdManager.loadInterstitialAd(ScratchWinActivity.this, this);
    }

    /**
     * Any non-empty stored scratch time means the card was used: the card is hidden and the
     * countdown started, and the countdown re-shows the card once the unlock time passes. An empty
     * value means no lock.
     */
    private void refreshLockState() {
        // Lock feature
        if (!AppUtils.getStringPrefOrDefault(ScratchWinActivity.this, PrefKeys.currentDateTimeKey, "").equalsIgnoreCase("")) {
            lockedUntil = AppUtils.getStringPrefOrDefault(ScratchWinActivity.this, PrefKeys.currentDateTimeKey, "");
            timerLayout.setVisibility(View.VISIBLE);
            scratchView.setVisibility(View.GONE);
            lockIcon.setVisibility(View.VISIBLE);
            startCountdown();
        } else {
            scratchView.setVisibility(View.VISIBLE);
            lockIcon.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the configured duration as whole hours, parsed with Integer.parseInt so non-numeric
     * text throws, then reformats with datePattern; e.g. 22:30:00 plus 3 gives 01:30:00 on the
     * next day. The zero-amount adds leave those fields unchanged.
     */
    public String computeUnlockTime(String lastTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(lastTime));

        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        calendar.add(Calendar.DATE, 0);
        calendar.add(Calendar.HOUR, Integer.parseInt(userInfo.getConfigData().getScratchDuration())); // lock duration in hours
        calendar.add(Calendar.MINUTE, 0);
        calendar.add(Calendar.SECOND, 0);

        Date unlockTime = calendar.getTime();

        // Format unlock time to same pattern for comparison
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        return sdf.format(unlockTime);
    }

    /**
     * nextInt(9 - 0 + 1) + 0 yields 0 to 9 inclusive, one slot per reward value.
     */
    public int pickRandomIndex() {
        int min = 0;
        int max = rewardValues.length - 1;
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Besides showing the result it adds the reward to two stored totals. The dialog cannot be
     * cancelled, so only the OK button closes it, and that button also destroys the native banner
     * ad and finishes the activity.
     */
    public void showResultDialog(boolean isWin, int coins) {
        Dialog dialog = new Dialog(ScratchWinActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lucky);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView winTextMsg = dialog.findViewById(R.id.tv_cong);
        ImageView winnerImg = dialog.findViewById(R.id.iv_cong);
        winnerImg.setImageResource(R.drawable.ic_winner);
        winTextMsg.setText("You won " + coins + " Coins");
        //coin count assign
        AppUtils.saveString(ScratchWinActivity.this, "coin_count", "" + (Integer.parseInt(AppUtils.getStringPrefOrDefault(ScratchWinActivity.this, "coin_count", userInfo.getData().getTotalCoinUnpaid())) + rewardValues[rewardIndex]));
        // The int total_coin falls back to the config's total balance and grows by the same
        // reward.
        AppUtils.saveInt(ScratchWinActivity.this, "total_coin", rewardValues[rewardIndex] + AppUtils.getIntPref(ScratchWinActivity.this, "total_coin", Integer.parseInt(userInfo.getData().getTotalCoinBalance())));

        NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(ScratchWinActivity.this, dialog);

        // set listener
        TextView okBtn = dialog.findViewById(R.id.btn_close);
        okBtn.setOnClickListener(view -> {
            nativeBannerAd.destroy();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
        });
        // Showing after the activity window is gone throws BadTokenException; it is swallowed, and
        // the totals above stay saved.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // window token error
        }
    }





    /**
     * Sends the reward amount under scratchWinCoinKey to the endpoint decrypted from
     * getRequestKey(); request code 1 routes the reply to onResponse's only branch.
     */
    public void submitScratchReward() {
        RequestParams params = new RequestParams();
        params.put(PrefKeys.scratchWinCoinKey, "" + rewardValues[rewardIndex]);
        ServerRequest serverRequest = new ServerRequest(this, this);
        try {
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRequestKey(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both outcomes store the lock start: the device's current time when the server sends no last
     * time, else the server's current time. Success updates the balance and shows an ad that leads
     * to the dialog; failure applies the lock at once and shows the server message.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int requestCode) {
        if (requestCode == 1) {
            Gson gson = new Gson();
            LastTimeResponse response = gson.fromJson(jsonObject.toString(), LastTimeResponse.class);
            if (response.getStatus() == 1) {
                // Remember when the card was scratched to start the lock
                if (response.getLastTime() == null) {
                    SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                    Date lastTime = new Date();
                    AppUtils.saveString(ScratchWinActivity.this, PrefKeys.currentDateTimeKey, "" + sdf.format(lastTime));
                } else {
                    AppUtils.saveString(ScratchWinActivity.this, PrefKeys.currentDateTimeKey, "" + response.getCurrentDateTime());
                }
                // Based on the config snapshot rather than stored coin_count, e.g. an unpaid 100
                // plus 15 shows 115.
                int yourBalance = Integer.parseInt(userInfo.getData().getTotalCoinUnpaid()) + rewardValues[rewardIndex];
                coinBalanceText.setText("" + yourBalance);
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(ScratchWinActivity.this);
                }
            } else {
                if (response.getLastTime() == null) {
                    SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                    Date lastTime = new Date();
                    AppUtils.saveString(ScratchWinActivity.this, PrefKeys.currentDateTimeKey, "" + sdf.format(lastTime));
                } else {
                    AppUtils.saveString(ScratchWinActivity.this, PrefKeys.currentDateTimeKey, "" + response.getCurrentDateTime());
                }
                // Only this branch refreshes the lock view right away; on success the card stays
                // shown until the ad and dialog run.
                refreshLockState();
                AppUtils.showAlert(ScratchWinActivity.this, "Alert", response.getMessage());

            }
        }
    }

    /**
     * Runs when the interstitial closes; puts the amount on the card and opens the result dialog.
     */
    @Override
    public void onAdClosed() {
        if (rewardValues[rewardIndex] == 0) {
            showResultDialog(false, rewardValues[rewardIndex]);
        } else {
            scratchView.setText("You win\n" + rewardValues[rewardIndex] + "\n Coin.");
            showResultDialog(true, rewardValues[rewardIndex]);
        }
    }

    /**
     * The VPN check returns before setContentView, leaving views and userInfo unset. userInfo must
     * be parsed before bindViews, which reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_scratch_win);
        helper = new CryptoHelper(this);
        Gson gson = new Gson();
        String dataJson = AppUtils.getStringPref(ScratchWinActivity.this, PrefKeys.dataLoginKey);
        userInfo = gson.fromJson(dataJson, ConfigResponse.class);
        rewardIndex = pickRandomIndex();
        bindViews();
        loadBanner(ScratchWinActivity.this);
        loadInterstitial();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        // Rechecks the lock on every return to the screen, which also restarts a countdown stopped
        // in onStop.
        refreshLockState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticks while hidden; onResume starts them again through refreshLockState.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Endpoint kept only in encrypted form and decrypted by CryptoHelper.decryptWithContext at
     * request time.
     */
    public String getRequestKey() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0EcABxSfiWPD0KdcHeAN0/jaanfmO6IV8s7FTPAP5BWHirUQ5fLeeFMuLGgsO97cqk=";
    }
}
