/*
 * Runs a pick-and-spin game: the player picks a value in a spinner, the wheel is sent to a random
 * segment, and the landing segment is compared with the pick to decide a coin win, a bonus spin or
 * a loss. Each round goes through the server by request id: 1 loads balance and spin count, 2
 * reports a finished spin, and 3 claims a free spin earned by watching a Facebook or Unity
 * rewarded video. The replies all arrive in onResponse, which updates shared fields such as
 * remainingSpins, taskId and spinEnabled and mirrors them into preferences. When no spins remain,
 * a stored timestamp in earnMoreSpinKey drives a per-second countdown until the configured reset
 * hours have passed. Between spins, resetPlayButton locks the play button for a configured delay,
 * and every few plays an interstitial ad runs before the spin continues.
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
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.RewardedVideoCallback;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;
import com.pelvenor.spin.the.wheel.utils.SpinnerTextView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * Gets four callbacks: b from LuckyWheelView.a receives the landing segment, onResponse handles
 * server replies by request id, onAdClosed resumes a spin after an interstitial, and onResult
 * handles the rewarded video result.
 */
public class SpinTheWheelChooseActivity extends AppCompatActivity implements LuckyWheelView.a, JsonResponseListener, AdClosedListener, RewardedVideoCallback {

    /**
     * Used both to write the timestamp kept under earnMoreSpinKey and to read it back in
     * calculateExpiry, so it must match the pattern in parseDate.
     */
    private final String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Posts and removes countdownRunnable; onStop and startCountdown both cancel through this same
     * handler, so at most one ticker is queued.
     */
    private final Handler mainHandler = new Handler();
    LuckyWheelView luckyWheel;
    ImageView backIcon;
    InterstitialAd interstitialAd;
    RewardedVideoAd rewardedVideoAd;
    Dialog luckyPointDialog;
    ToggleButton soundToggle;
    TextView countText;
    ConfigResponse config;
    ImageView freeSpinIcon;
    CryptoHelper cryptoHelper;
    Handler uiHandler;
    SpinnerTextView spinner;
    List<WheelItem> wheelItems;
    LinearLayout playLayout;
    TextView playText;
    TextView remainingText;
    TextView coinBalanceText;
    TextView moreSpinText;
    LinearLayout watchVideoLayout;
    LinearLayout noMoreSpinLayout;
    /**
     * Spins left, as the server reports them and saved under "total_remaining"; zero or less sends
     * every play or spinner pick to showWatchVideoDialog instead of spinning.
     */
    int remainingSpins = 0;
    String selectedItem = "";
    /**
     * Set to 1 when a spin begins and sent in sendSpinResult; onResponse resets it to 0 after
     * requests 2 and 3.
     */
    int spinStarted = 0;
    int videoRewardSpins = 0;
    /**
     * Set to 1 only when the wheel lands on a "+1" segment, sent as the spin-win count, and
     * cleared after the server confirms.
     */
    int bonusSpins = 0;
    String taskId = "";
    /**
     * Coin amount from the landing segment as text, or "0" on a loss or bonus spin; request 2's
     * reply parses it with Integer.parseInt before clearing it to "".
     */
    String wonCoins = "";
    /**
     * Passed to GiftSpinActivity; starts as "0" until the first server reply supplies the real
     * value.
     */
    String giftTaskId = "0";
    long spinDurationSec = 0L;
    CountDownTimer countdownTimer = null;
    /**
     * Counts play taps for the interstitial rhythm in the play button listener.
     */
    int spinClickCount = 0;
    boolean adShown = false;
    /**
     * Read from config in onCreate; only "1" lets updateNoMoreSpinView show the no-more-spin
     * countdown.
     */
    String noSpinVideoFlag = "0";
    String unityVideoWatchFlag = "0";
    /**
     * False while a spin is in flight and true after any server reply; back navigation and the
     * home button only work while it is true.
     */
    boolean spinEnabled = false;
    String unityPlacementId = "video";
    /**
     * Stored encrypted and passed through CryptoHelper.decryptWithContext right before
     * claimDailyFreeSpin sends to it.
     */
    String freeSpinUrl = "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0EshijqsdaGyVWzgQeDEOBKMEVMCz+pTgQTmQYgf9AC0A==";
    /**
     * Set when a Unity video is shown from the free-spin dialog, so that only that video's finish
     * event can claim a free spin.
     */
    boolean unityAdPending = false;
    private ImageView giftIcon;
    /**
     * Timestamp read from earnMoreSpinKey in updateNoMoreSpinView; startCountdown measures its
     * deadline from it.
     */
    private String lastSpinDate = "";
    private Runnable countdownRunnable;
    private UnityAdsListener unityAdsListener;

    /**
     * Returns null when the text does not match the pattern, after printing the stack trace, so
     * callers must cope with a null date.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Reports a finished round as request 2, with the date, the stored taskId and the fields that
     * b filled in; onResponse's request-2 branch resets those fields afterwards.
     */
    private void sendSpinResult() {
        RequestParams params = new RequestParams();
        ServerRequest request = new ServerRequest(this, this);
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put(PrefKeys.coinEarnKey, wonCoins);
        params.put(PrefKeys.spinKey, spinStarted + "");
        params.put(PrefKeys.spinWinKey, bonusSpins + "");
        params.put(PrefKeys.videoSpinKey, videoRewardSpins + "");
        try {
            // A decrypt or send failure is only printed, so no reply comes and spinEnabled stays
            // false until another request succeeds.
            request.sendRequest(true, CryptoHelper.decryptWithContext(getSpinResultUrl(), this), params, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the one-time daily free spin as request 3, asking for config's rewarded-video spin
     * count; it runs after a successful Facebook rewarded video via onResult or a completed Unity
     * video.
     */
    private void claimDailyFreeSpin() {
        ServerRequest request = new ServerRequest(this, this);
        RequestParams params = new RequestParams();
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(this, "taskId"));
        params.put("freespinchance", "DailyOneTimeChance");
        params.put(PrefKeys.videoSpinKey, config.getConfigData().getRewardedVideoSpin());
        params.put(PrefKeys.isVideoShowKey, "1");
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(freeSpinUrl, this), params, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown() {
        // Ticks every second until the "no more spin" wait period has passed; one ticker at a time
        mainHandler.removeCallbacks(countdownRunnable);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Requeues itself first, so ticking continues even if parsing below throws;
                    // the expiry branch then removes this just-posted tick.
                    mainHandler.postDelayed(this, 1000);
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);
                    // The deadline is lastSpinDate plus the configured reset hours, rebuilt on
                    // every tick so that a changed lastSpinDate takes effect.
                    Date expiryDate = sdf.parse(calculateExpiry(lastSpinDate));
                    Date currentDate = new Date();
                    if (currentDate.after(expiryDate)) {
                        mainHandler.removeCallbacks(countdownRunnable);
                        AppUtils.saveString(SpinTheWheelChooseActivity.this, PrefKeys.earnMoreSpinKey, "");
                    } else {
                        // Example: 3,725,000 ms left gives 3725 s, which is 5 seconds, then 62
                        // minutes, which is 2 minutes and 1 hour, so the label shows 01:02:05;
                        // whole days are dropped by the % 24.
                        long diffMillis = expiryDate.getTime() - currentDate.getTime();
                        long time = diffMillis / 1000;
                        long seconds = time % 60;
                        time /= 60;
                        long minutes = time % 60;
                        time /= 60;
                        long hours = time % 24;
                        countText.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                        // When the label reaches zero, the stored timestamp is cleared and
                        // recreate() rebuilds the screen, which reloads spins from the server.
                        if (countText.getText().toString().trim().equalsIgnoreCase("00:00:00")) {
                            AppUtils.saveString(SpinTheWheelChooseActivity.this, PrefKeys.earnMoreSpinKey, "");
                            recreate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mainHandler.postDelayed(countdownRunnable, 0);
    }

    /**
     * Non-cancelable prompt shown when no spins are left; OK opens GiftSpinActivity with the
     * Unity-watch flag from the last request-1 reply.
     */
    private void showWatchVideoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_finish);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.tv_lable)).setText("watch video for getting more spin");

        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), GiftSpinActivity.class);
                intent.putExtra("is_unity_video_watch", unityVideoWatchFlag);
                startActivity(intent);
            }
        });

        Button cancelButton = dialog.findViewById(R.id.btn_later);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Free-spin prompt: its OK button stays locked behind a 15-second countdown, then plays a
     * rewarded video whose completion leads to claimDailyFreeSpin.
     */
    private void showUnityAdDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ontime);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView labelText = dialog.findViewById(R.id.tv_lable);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Win Spin");
        final Button okButton = dialog.findViewById(R.id.btn_ok);
        labelText.setText("Watch video to get more spin");
        final NativeBannerAd bannerAd = FacebookAdManager.loadNativeBannerAd(this, dialog);
        // The watch button becomes usable after 15 seconds
        new CountDownTimer(15000, 1000) {
            @Override
            @SuppressLint("NewApi")
            public void onFinish() {
                okButton.setClickable(true);
                okButton.setText("Watch!");
                okButton.setBackground(SpinTheWheelChooseActivity.this.getResources().getDrawable(R.drawable.ic_bg_my_balance));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are not zero-padded, so the label runs 00:14 down to 00:1.
                okButton.setText("00:" + (millisUntilFinished / 1000));
            }
        }.start();
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The label doubles as the unlocked state, so taps during the countdown do
                // nothing.
                if (okButton.getText().toString().equalsIgnoreCase("Watch!")) {
                    dialog.dismiss();
                    if (bannerAd != null) {
                        bannerAd.destroy();
                    }
                    // Prefers the Facebook rewarded video that loadRewardedVideo started just
                    // before this dialog opened, falls back to Unity when that placement is ready,
                    // and otherwise asks the player to retry.
                    if (!rewardedVideoAd.isAdInvalidated() && rewardedVideoAd.isAdLoaded()) {
                        rewardedVideoAd.show();
                    } else if (UnityAds.isReady(unityPlacementId)) {
                        // Must be set before show so that onUnityAdsFinish links the finish event
                        // to this dialog.
                        unityAdPending = true;
                        UnityAds.show(SpinTheWheelChooseActivity.this);
                    } else {
                        Toast.makeText(SpinTheWheelChooseActivity.this.getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Both buttons destroy the dialog's native banner ad before dismissing.
        dialog.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Finds the views and wires their listeners; it needs the layout set and the count views
     * found, so onCreate calls it after setContentView.
     */
    private void initViews() {
        playLayout = findViewById(R.id.ll_play);
        playText = findViewById(R.id.tv_play);
        remainingText = findViewById(R.id.tv_total_remaining);
        coinBalanceText = findViewById(R.id.tv_total_coin_balance);
        moreSpinText = findViewById(R.id.tv_more_spin);
        // Adds underlining to the existing paint flags without clearing them.
        moreSpinText.setPaintFlags(moreSpinText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreSpinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent typeIntent = new Intent(SpinTheWheelChooseActivity.this, GiftSpinActivity.class);
                typeIntent.putExtra(PrefKeys.isVideoShowKey, giftTaskId);
                typeIntent.putExtra(PrefKeys.taskIdKey, AppUtils.getStringPref(SpinTheWheelChooseActivity.this, "taskId"));
                startActivity(typeIntent);
            }
        });
        giftIcon = findViewById(R.id.iv_gift);
        giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent typeIntent = new Intent(SpinTheWheelChooseActivity.this, GiftSpinActivity.class);
                typeIntent.putExtra(PrefKeys.isVideoShowKey, giftTaskId);
                typeIntent.putExtra(PrefKeys.taskIdKey, AppUtils.getStringPref(SpinTheWheelChooseActivity.this, "taskId"));
                startActivity(typeIntent);
            }
        });
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is only allowed between spins, when no server request is pending.
                if (spinEnabled) {
                    finish();
                }
            }
        });
        luckyWheel = findViewById(R.id.luckyWheel);
        spinner = findViewById(R.id.spinner);
        soundToggle = findViewById(R.id.sound);
        // Sound is on unless the player has turned it off; each change is saved at once.
        soundToggle.setChecked(AppUtils.getBooleanPref(this, PrefKeys.icSoundKey, true));
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppUtils.saveBoolean(SpinTheWheelChooseActivity.this, PrefKeys.icSoundKey, isChecked);
            }
        });
        luckyWheel.setLuckyRoundItemSelectedListener(this);

        // Called from onCreate before any server reply, remainingSpins still holds its initial 0
        // here, so the spinner always starts disabled.
        if (remainingSpins <= 0) {
            spinner.setClickable(false);
            spinner.setEnabled(false);
        }

        loadInterstitialAd();

        // Runs when a value is picked, either by the player or through performClick from the play
        // button or onAdClosed.
        spinner.setListener(new SpinnerTextView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (remainingSpins <= 0) {
                    spinner.getSelectedItem();
                    showWatchVideoDialog();
                    return;
                }
                spinEnabled = false;
                if (soundToggle.isChecked()) {
                    playSound(R.raw.spin);
                }
                spinStarted = 1;
                selectedItem = spinner.getSelectedItem();
                // Records the pick before handing the random segment number to luckyWheel.c,
                // because b compares against selectedItem.
                luckyWheel.c(pickRandomSegment());
            }
        });

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remainingSpins <= 0) {
                    showWatchVideoDialog();
                    return;
                }
                // The fourth play, and every third play after it, shows an interstitial ad before
                // spinning, as on the spin wheel screen
                if (spinClickCount == 3) {
                    spinEnabled = false;
                    playLayout.setClickable(false);
                    spinClickCount = 0;
                    // If the interstitial is loaded it is shown, and onAdClosed later continues
                    // the spin; otherwise AdDisplayHelper.showInterstitialAd is called instead.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        adShown = true;
                    } else {
                        AdDisplayHelper.showInterstitialAd(SpinTheWheelChooseActivity.this);
                    }
                    spinClickCount++;
                } else {
                    // The play button stays unclickable until resetPlayButton's timer finishes
                    // after the round.
                    playLayout.setClickable(false);
                    spinner.performClick();
                    spinClickCount++;
                }
            }
        });
    }

    /**
     * Fills the banner_container layout with a Facebook banner ad for the given activity.
     */
    private void loadBannerAd(Activity activity) {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, bannerContainer);
    }

    private void loadInterstitialAd() {
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, this);
    }

    /**
     * The no-more-spin countdown is shown only when a timestamp is stored and config's timer flag
     * is "1"; in every other case the layout is hidden.
     */
    private void updateNoMoreSpinView() {
        if (!AppUtils.getStringPrefOrDefault(this, PrefKeys.earnMoreSpinKey, "").equalsIgnoreCase("")) {
            lastSpinDate = AppUtils.getStringPrefOrDefault(this, PrefKeys.earnMoreSpinKey, "");
            if (noSpinVideoFlag.equals("1")) {
                noMoreSpinLayout.setVisibility(View.VISIBLE);
                startCountdown();
            } else {
                noMoreSpinLayout.setVisibility(View.GONE);
            }
        } else {
            noMoreSpinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits config's wheel values on "xxx" and takes the first ten; a config with fewer than ten
     * parts throws ArrayIndexOutOfBoundsException here.
     */
    private void setupWheelItems() {
        String[] items = config.getConfigData().getChooseSpinWheelValue().split("xxx");

        wheelItems = new ArrayList<>();

        // The wheel always has ten segments with alternating colors
        for (int i = 0; i < 10; i++) {
            WheelItem wheelItem = new WheelItem();
            wheelItem.text = items[i];
            // Even positions get spin_box_3 and odd positions spin_box_4, so segments 1, 3, 5 and
            // so on share a color.
            wheelItem.color = (i % 2 == 0) ? getResources().getColor(R.color.spin_box_3) : getResources().getColor(R.color.spin_box_4);
            wheelItems.add(wheelItem);
        }

        luckyWheel.setData(wheelItems);
        luckyWheel.setLuckyWheelTextColor(getResources().getColor(R.color.lucky_wheel));
    }

    /**
     * Locks the play controls for the configured delay between spins and updates the out-of-spins
     * timestamp; it runs after request 1, after request 2 and when a result dialog closes.
     */
    @SuppressLint("NewApi")
    private void resetPlayButton() {
        playLayout.setBackgroundResource(R.drawable.ic_play_bg_grey);
        spinner.setBackgroundResource(R.drawable.ic_bg_spinner_grey);
        playLayout.setClickable(false);
        spinner.setClickable(false);
        playText.setClickable(false);

        // An empty delay setting falls back to 10 seconds; any other value must be a whole number
        // or parseLong throws.
        if (config.getConfigData().getSpinBetweenDelayTime().equalsIgnoreCase("")) {
            spinDurationSec = 10;
        } else {
            spinDurationSec = Long.parseLong(config.getConfigData().getSpinBetweenDelayTime());
        }

        if (remainingSpins == 0) {
            DateFormat dtf = new SimpleDateFormat(dateFormatPattern);
            Date date = new Date();
            // The timestamp is written only when none is stored, so repeated calls keep the
            // original start of the wait period.
            if (AppUtils.getStringPrefOrDefault(this, PrefKeys.earnMoreSpinKey, "").equals("")) {
                AppUtils.saveString(this, PrefKeys.earnMoreSpinKey, dtf.format(date) + "");
            }
            updateNoMoreSpinView();
        } else {
            AppUtils.saveString(this, PrefKeys.earnMoreSpinKey, "");
            updateNoMoreSpinView();
        }

        // Cancels the previous timer so overlapping calls never leave two timers updating
        // playText.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(spinDurationSec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playText.setText("00:" + millisUntilFinished / 1000);
                // With no spins left, every tick calls onFinish at once, so play unlocks
                // immediately and a tap leads to showWatchVideoDialog.
                if (remainingSpins == 0) {
                    countdownTimer.onFinish();
                }
            }

            @Override
            @SuppressLint("NewApi")
            public void onFinish() {
                playLayout.setClickable(true);
                // The spinner stays unclickable; spins start only through the play button's
                // performClick.
                spinner.setClickable(false);
                playText.setClickable(false);
                playText.setText("Play");
                playLayout.setBackgroundResource(R.drawable.ic_play_bg);
                spinner.setBackgroundResource(R.drawable.ic_bg_spinner);
            }
        }.start();
    }

    /**
     * Returns the created time plus config's reset hours, in the shared pattern; the zero adds
     * have no effect. Example: 12:30:00 with 24 reset hours gives 12:30:00 the following day.
     */
    public String calculateExpiry(String created) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate(created));
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.add(Calendar.DATE, 0);
        // A reset-hours setting that is not a whole number throws here, and the countdown's catch
        // swallows it.
        cal.add(Calendar.HOUR, Integer.parseInt(config.getConfigData().getSpinResetHours()));
        cal.add(Calendar.MINUTE, 0);
        cal.add(Calendar.SECOND, 0);
        Date newDate = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat(dateFormatPattern);
        return df.format(newDate);
    }

    public int pickRandomSegment() {
        // Segments 1 and 8 are redirected to segment 10
        int rnd = new Random().nextInt(8) + 1;
        rnd = rnd == 1 ? 10 : rnd;
        return rnd == 8 ? 10 : rnd;
    }

    /**
     * Must run before the free-spin dialog's OK tap, which reads rewardedVideoAd; the free-spin
     * icon handler calls it first.
     */
    void loadRewardedVideo() {
        rewardedVideoAd = FacebookAdManager.loadRewardedVideoAd(this, this);
    }

    /**
     * The listener is registered once and guarded by the null check, while initialize and load of
     * the "video" placement repeat on every free-spin tap; readiness comes through
     * UnityAdsListener.
     */
    public void initUnityAds() {
        if (unityAdsListener == null) {
            unityAdsListener = new UnityAdsListener();
            UnityAds.addListener(unityAdsListener);
        }
        UnityAds.initialize(getApplicationContext(), getString(R.string.unity_project_id), CommonUtils.debugMode, true);
        UnityAds.load("video", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId) {

            }
        });
    }

    /**
     * Shows the round's outcome; closing it resets the play button and then reports the round with
     * sendSpinResult, so the fields b set must not change in between.
     */
    public void showResultDialog(boolean isWon, String wonCoins, boolean isMoreSpin, boolean isReward) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lucky);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final ImageView imageView = dialog.findViewById(R.id.iv_cong);
        final TextView congText = dialog.findViewById(R.id.tv_cong);
        final TextView moreText = dialog.findViewById(R.id.tv_morespin);
        final TextView coinText = dialog.findViewById(R.id.tv_coins);
        final TextView closeButton = dialog.findViewById(R.id.btn_close);

        final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(this, dialog);

        if (isWon) {
            imageView.setImageResource(R.drawable.ic_winner);
            congText.setText("You won " + wonCoins + " Coins");
        } else {
            imageView.setImageResource(R.drawable.ic_thumbs_down);
            congText.setText("Better Luck\n Next Time!");
        }

        // A bonus spin replaces the win or loss headline with Congratulation and shows the
        // extra-spin line.
        if (isMoreSpin) {
            congText.setVisibility(View.VISIBLE);
            congText.setText("Congratulation");
            moreText.setVisibility(View.VISIBLE);
            moreText.setText("You won 1 spin");
        }

        if (isReward) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText("You can get spin(" + config.getConfigData().getRewardedVideoSpin() + ")");
        }

        coinText.setText(wonCoins + "");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                }
                dialog.dismiss();
                resetPlayButton();
                sendSpinResult();
            }
        });

        // A dialog shown after the activity's window is gone throws BadTokenException, which is
        // ignored here.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // The wonCoins parameter, not the field, is added to config's unpaid total; in the
        // bonus-spin and loss cases b passes the displayed balance text here, and any non-numeric
        // text makes parseInt throw.
        String sum = String.valueOf(Integer.parseInt(wonCoins) + Integer.parseInt(config.getData().getTotalCoinUnpaid()));

        coinText.setText(sum + "");
    }

    /** Plays one of the res/raw sounds and frees its player when it ends. */
    private void playSound(int soundId) {
        MediaPlayer player = MediaPlayer.create(this, soundId);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /**
     * Receives a 1-based segment number, hence index - 1, clears the spinner for the next round,
     * and sets the fields that sendSpinResult will report.
     */
    @Override
    public void b(int index) {
        spinner.setHint("---");
        spinner.setSelection(-1);
        // A "+1" segment is checked first, so it counts as a bonus spin even when the player
        // picked "+1".
        if (wheelItems.get(index - 1).text.equalsIgnoreCase("+1")) {
            if (soundToggle.isChecked()) {
                playSound(R.raw.winning);
            }
            wonCoins = "0";
            videoRewardSpins = 0;
            bonusSpins = 1;
            showResultDialog(true, coinBalanceText.getText().toString(), true, false);
        } else if (selectedItem.equalsIgnoreCase(wheelItems.get(index - 1).text)) {
            if (soundToggle.isChecked()) {
                playSound(R.raw.winning);
            }
            wonCoins = wheelItems.get(index - 1).text;
            videoRewardSpins = 0;
            showResultDialog(true, wheelItems.get(index - 1).text, false, false);
        } else {
            if (soundToggle.isChecked()) {
                playSound(R.raw.lossing);
            }
            wonCoins = "0";
            videoRewardSpins = 0;
            showResultDialog(false, coinBalanceText.getText().toString(), false, false);
        }
    }

    /**
     * Kept in a field so that the close listener can dismiss it; the second setImageResource
     * replaces the first image.
     */
    void showLuckyPointDialog(String text) {

        luckyPointDialog = new Dialog(this);
        luckyPointDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        luckyPointDialog.setContentView(R.layout.dialog_lucky_point);
        luckyPointDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        luckyPointDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        luckyPointDialog.setCancelable(false);
        TextView congText = luckyPointDialog.findViewById(R.id.tv_cong);
        ImageView imageView = luckyPointDialog.findViewById(R.id.iv_cong);
        final NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(this, luckyPointDialog);
        TextView moreText = luckyPointDialog.findViewById(R.id.tv_morespin);
        TextView closeButton = luckyPointDialog.findViewById(R.id.btn_close);

        imageView.setImageResource(R.drawable.ic_luckyspin);

        congText.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_menu_luck_wheel);
        moreText.setVisibility(View.VISIBLE);
        moreText.setText(text + " Spin added as video rewards.");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                }
                if (luckyPointDialog != null) {
                    luckyPointDialog.dismiss();
                }
            }
        });

        try {
            luckyPointDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * A failed rewarded video does nothing; only success claims the free spin as request 3.
     */
    @Override
    public void onResult(boolean success, int requestId) {
        if (success) {
            claimDailyFreeSpin();
        }
    }

    /**
     * Reply 1 loads balance and spins, reply 2 confirms a finished round, and reply 3 confirms a
     * claimed free spin; any reply, even a failed one, re-enables leaving the screen.
     */
    @Override
    public void onResponse(JSONObject response, int requestId) {
        spinEnabled = true;
        if (requestId == 1) {
            final CoinResponse wheelResponse = new Gson().fromJson(response.toString(), CoinResponse.class);
            if (wheelResponse.getStatus() == 1) {
                coinBalanceText.setText(wheelResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(this, "coin_count", wheelResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(wheelResponse.getData().getRemainingSpins());
                AppUtils.saveInt(this, "total_remaining", remainingSpins);
                freeSpinIcon.setVisibility(View.GONE);
                remainingText.setText(remainingSpins + "");
                taskId = wheelResponse.getData().getTaskId();
                giftTaskId = wheelResponse.getData().getGiftTaskId();
                AppUtils.saveString(this, "taskId", wheelResponse.getData().getTaskId());
                freeSpinIcon.setVisibility(View.GONE);

                // The free-spin icon appears only when the server reports it unused and config
                // allows the one-time offer.
                if (wheelResponse.getData().getFreeSpinStatus() == 0 && config.getConfigData().getIsOnetimeShow() == 1) {
                    freeSpinIcon.setVisibility(View.VISIBLE);
                }
                // These extra fields are read straight from the raw JSON; if one is missing, the
                // rest of the block is skipped and resetPlayButton still runs.
                try {
                    unityVideoWatchFlag = response.getString("is_unity_video_watch");
                    AppUtils.saveString(SpinTheWheelChooseActivity.this, "is_hourly_scratch_watch", response.getString("is_hourly_scratch_watch"));
                    AppUtils.saveString(SpinTheWheelChooseActivity.this, "is_unity_video_watch", response.getString("is_unity_video_watch"));
                    AppUtils.saveInt(SpinTheWheelChooseActivity.this, "hourly_scratch_min", response.getInt("hourly_scratch_min"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resetPlayButton();
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), wheelResponse.getMsg());
            }
        } else if (requestId == 2) {
            final CoinResponse wheelResponse = new Gson().fromJson(response.toString(), CoinResponse.class);
            if (wheelResponse.getStatus() == 1) {
                if (videoRewardSpins > 0) {
                    Toast.makeText(this, videoRewardSpins + " Spin added as video rewards.", Toast.LENGTH_SHORT).show();
                }
                // The running local total adds wonCoins, falling back to the server balance when
                // no total is stored; it must run before wonCoins is cleared below.
                AppUtils.saveInt(this, "total_coin", Integer.parseInt(wonCoins) + AppUtils.getIntPref(this, "total_coin", Integer.parseInt(wheelResponse.getData().getCoinBalance())));
                spinStarted = 0;
                bonusSpins = 0;
                wonCoins = "";
                freeSpinIcon.setVisibility(View.GONE);
                if (wheelResponse.getData().getFreeSpinStatus() == 0 && config.getConfigData().getIsOnetimeShow() == 1) {
                    freeSpinIcon.setVisibility(View.VISIBLE);
                }
                coinBalanceText.setText(wheelResponse.getData().getCoinBalance() + "");
                remainingSpins = Integer.parseInt(wheelResponse.getData().getRemainingSpins());
                AppUtils.saveString(this, "coin_count", wheelResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(wheelResponse.getData().getRemainingSpins());
                AppUtils.saveInt(this, "total_remaining", remainingSpins);
                remainingText.setText(remainingSpins + "");
                taskId = wheelResponse.getData().getTaskId();
                AppUtils.saveString(this, "taskId", wheelResponse.getData().getTaskId());
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), wheelResponse.getMsg());
            }
            // Runs on failure as well, so the play button always unlocks again after a round is
            // reported.
            resetPlayButton();
        } else if (requestId == 3) {
            final CoinResponse wheelResponse = new Gson().fromJson(response.toString(), CoinResponse.class);
            // Hidden first so that it reappears only when this reply still offers the free spin.
            freeSpinIcon.setVisibility(View.GONE);
            if (wheelResponse.getStatus() == 1) {
                showLuckyPointDialog(config.getConfigData().getRewardedVideoSpin());
                spinStarted = 0;
                bonusSpins = 0;
                wonCoins = "";
                coinBalanceText.setText(wheelResponse.getData().getCoinBalance() + "");
                remainingSpins = Integer.parseInt(wheelResponse.getData().getRemainingSpins());
                remainingText.setText(remainingSpins + "");
                taskId = wheelResponse.getData().getTaskId();
                AppUtils.saveString(this, "tasKId", wheelResponse.getData().getTaskId());
                AppUtils.saveString(this, "coin_count", wheelResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(wheelResponse.getData().getRemainingSpins());
                AppUtils.saveInt(this, "total_remaining", remainingSpins);
                AppUtils.saveString(this, "taskId", wheelResponse.getData().getTaskId());
                if (wheelResponse.getData().getFreeSpinStatus() == 0 && config.getConfigData().getIsOnetimeShow() == 1) {
                    freeSpinIcon.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), wheelResponse.getMsg());
            }
        }
    }

    /**
     * Continues the spin that the interstitial tap postponed, after queuing a fresh interstitial
     * for next time.
     */
    @Override
    public void onAdClosed() {
        FacebookAdManager.reloadInterstitialAd(interstitialAd, this);
        spinner.performClick();
    }

    /**
     * Back presses are ignored while a spin or its report is pending.
     */
    @Override
    public void onBackPressed() {
        if (spinEnabled) {
            super.onBackPressed();
        }
    }

    /**
     * On a VPN only the blocked dialog appears and no views or requests are set up; otherwise the
     * config saved at login must be in preferences, or the Gson result and getConfigData fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_luckywheel_choose);
            cryptoHelper = new CryptoHelper(this);
            uiHandler = new Handler();
            String data = AppUtils.getStringPref(this, PrefKeys.dataLoginKey);
            config = new Gson().fromJson(data, ConfigResponse.class);
            noSpinVideoFlag = config.getConfigData().getSpinFacebookTimerDisplay();

            watchVideoLayout = findViewById(R.id.ll_watchvideo);
            noMoreSpinLayout = findViewById(R.id.ll_nomorespin);
            countText = findViewById(R.id.tv_count);
            initViews();
            // Must follow initViews, which assigns luckyWheel.
            setupWheelItems();
            loadBannerAd(this);

            watchVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWatchVideoDialog();
                }
            });
            // Assigned before request 1 is sent, because its reply toggles this icon.
            freeSpinIcon = findViewById(R.id.iv_freespin);
            freeSpinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting the Facebook rewarded load before building the dialog gives
                    // rewardedVideoAd a value before OK can be tapped.
                    loadRewardedVideo();
                    showUnityAdDialog();
                    initUnityAds();

                }
            });
            RequestParams params = new RequestParams();
            ServerRequest request = new ServerRequest(this, this);
            params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
            try {
                // Request 1 loads the balance and spins; its reply is what first unlocks play
                // through resetPlayButton.
                request.sendRequest(true, CryptoHelper.decryptWithContext(getInitUrl(), this), params, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the delay timer, the interstitial and the Unity listener; the countdown runnable
     * was already removed in onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (unityAdsListener != null) {
            UnityAds.removeListener(unityAdsListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && spinEnabled) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rereads the spin count saved by onResponse and, through updateNoMoreSpinView, restarts the
     * countdown that onStop removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
        // the views are not created while the device is blocked
        if (remainingText == null) {
            return;
        }
        remainingSpins = AppUtils.getIntPref(this, "total_remaining", 0);
        remainingText.setText(remainingSpins + "");
        updateNoMoreSpinView();
    }

    /**
     * Stops the countdown ticks while the screen is hidden; onResume restarts them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mainHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * Records Unity readiness for the "video" placement and claims the free spin when a video
     * started from the free-spin dialog finishes.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Applied on the UI thread, and only for the "video" placement.
                    if ("video".equals(placementId)) {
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
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + result);
            // Only a COMPLETED finish claims the spin; the flag is cleared on any finish so a
            // later event cannot claim again.
            if (unityPlacementId.equalsIgnoreCase("video") && unityAdPending) {
                if (result == UnityAds.FinishState.COMPLETED)
                    claimDailyFreeSpin();
                unityAdPending = false;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
        }
    }

    /**
     * Encrypted address for request 1, decrypted with CryptoHelper.decryptWithContext in onCreate.
     */
    public String getInitUrl() {
        return "mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2IyZfuqnMv0HDRQjdrYugFJ85l6ZVgtJFB6v7/QKs1pyA==";
    }

    /**
     * Encrypted address for request 2, decrypted with CryptoHelper.decryptWithContext in
     * sendSpinResult.
     */
    public String getSpinResultUrl() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0FQ7mNT1SDiyKqdyIMuD9QUAXbHjkoOiDgjAi6D3JCTUA==";
    }
}
