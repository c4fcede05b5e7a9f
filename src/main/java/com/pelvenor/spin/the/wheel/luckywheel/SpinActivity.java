/*
 * Runs a daily jackpot wheel whose ten segments come from a stored config string. Each spin is
 * unlocked by watching a rewarded video. onCreate builds the wheel, preloads an AppLovin
 * incentivized ad and requests the screen data (code 1); a successful reply opens the on-time
 * dialog. Its OK button starts a 15-second countdown and loads a Facebook rewarded video, and the
 * play button becomes usable only if that ad has loaded when the countdown ends. After a completed
 * video, or a successful AppLovin onResult, luckyWheel.c receives a random 1–10. b maps the
 * selected position to a segment and shows the result dialog, and closing that dialog submits the
 * prize (code 2); a successful submit clears MainActivity.jackpotFlag and finishes the activity.
 */
package com.pelvenor.spin.the.wheel.luckywheel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.MainActivity;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.items.WheelItem;
import com.pelvenor.spin.the.wheel.model.CoinResponse;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.utils.AppLovinAdManager;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.RewardedVideoCallback;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

public class SpinActivity extends AppCompatActivity implements LuckyWheelView.a, JsonResponseListener, RewardedVideoCallback {

    ConfigResponse userData;
    LinearLayout playLayout;
    TextView countText;
    LuckyWheelView luckyWheel;
    List<WheelItem> wheelItems;
    ToggleButton soundToggle;
    TextView playText, remainingText, coinBalanceText;
    RewardedVideoAd rewardedAd;
    /**
     * Text of the segment picked in b, such as a coin amount or a "+"-prefixed spin amount.
     */
    String lastPrize;
    Dialog onTimeDialog;
    /**
     * Stays null until the on-time dialog's OK button is pressed; onDestroy cancels it if set.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Decrypted in onCreate for the screen-data request (code 1).
     */
    String encodedKey = "mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2IyZfuqnMv0HDRQjdrYugFJ85l6ZVgtJFB6v7/QKs1pyA==";
    /**
     * Decrypted in submitSpin for the prize submission (code 2).
     */
    String encodedSpinKey = "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0EHv6MSIrlwt99bLT4FU/cYp3YXT18bKgyUtIGjdMhA6yOa5ZTqGRng8VjoVi5AJi4=";
    /**
     * Recreated in b only while the sound toggle is on, otherwise null; it is released before
     * replacement and in onDestroy.
     */
    MediaPlayer winSound = null;

    Random random = new Random();
    /**
     * Set by the Facebook rewarded listener on completion and checked when the video closes.
     * Nothing in this class sets it back to false.
     */
    boolean rewardEarned = false;

    /**
     * Sends the prize under request code 2 with the task id saved from the code 1 reply. A coin
     * prize goes in coinEarnKey; a spin prize goes in videoSpinKey.
     */
    private void submitSpin(String value, boolean isCoin) {
        ServerRequest request = new ServerRequest(this, this);
        RequestParams params = new RequestParams();
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        params.put(PrefKeys.taskIdKey, AppUtils.getStringPref(SpinActivity.this, "new_task_id"));
        params.put(PrefKeys.spinKey, "0");
        params.put("freespinchance", "DailySpin");
        params.put(PrefKeys.spinWinKey, "0");
        if (isCoin) {
            params.put(PrefKeys.videoSpinKey, "0");
            params.put(PrefKeys.coinEarnKey, value);
        } else {
            // Spin prizes arrive with a leading "+", for example "+3", which is sent as "3".
            value = value.replace("+", "");
            params.put(PrefKeys.videoSpinKey, "" + value);
            params.put(PrefKeys.coinEarnKey, "0");
        }

        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(encodedSpinKey,this), params, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd(Activity activity) {
        LinearLayout adxLayout = findViewById(R.id.banner_container);

        FacebookAdManager.loadBannerAd(activity, adxLayout);
    }

    /**
     * Called from the on-time OK button right after startCountDown. rewardedAd therefore exists
     * long before the countdown's onFinish reads it 15 seconds later.
     */
    private void loadRewardedAd() {
        rewardedAd = new RewardedVideoAd(this, getString(R.string.rewarded_video_fb));
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedAd.buildLoadAdConfig()
                .withAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        rewardEarned = true;
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // Closing the video without completing it gives no spin.
                        if (rewardEarned) {
                            if (soundToggle.isChecked()) {
                                if (winSound != null) {
                                    winSound.start();
                                }
                            }
                            // Passes a random value from randomSpinValue to luckyWheel.c, the same
                            // step onResult takes for the AppLovin path.
                            luckyWheel.c(randomSpinValue());
                        }
                    }
                })
                .build();
        rewardedAd.loadAd(loadAdConfig);
    }

    private void setupWheelItems() {
        // The config string must split on "xxx" into at least ten pieces, or indexing throws;
        // extra pieces are ignored. A piece containing "+" later counts as a spin prize, any other
        // piece as coins.
        String value = userData.getConfigData().getIcDailyJackpot();
        String[] valArr = value.split("xxx");
        wheelItems = new ArrayList<>();
        // Segments follow the valArr order 0–9 with gold and red alternating, whatever the
        // variable numbering suggests.
        WheelItem wheelItem1 = new WheelItem();
        wheelItem1.text = valArr[0];
        wheelItem1.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(wheelItem1);

        WheelItem wheelItem2 = new WheelItem();
        wheelItem2.text = valArr[1];
        wheelItem2.color = getResources().getColor(R.color.red_spin);

        wheelItems.add(wheelItem2);

        WheelItem wheelItem3 = new WheelItem();
        wheelItem3.text = valArr[2];
        wheelItem3.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(wheelItem3);

        WheelItem wheelItem6 = new WheelItem();
        wheelItem6.text = valArr[3];
        wheelItem6.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(wheelItem6);

        WheelItem wheelItem4 = new WheelItem();
        wheelItem4.text = valArr[4];
        wheelItem4.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(wheelItem4);

        WheelItem wheelItem7 = new WheelItem();
        wheelItem7.text = valArr[5];
        wheelItem7.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(wheelItem7);

        WheelItem wheelItem5 = new WheelItem();
        wheelItem5.text = valArr[6];
        wheelItem5.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(wheelItem5);

        WheelItem wheelItem8 = new WheelItem();
        wheelItem8.text = valArr[7];
        wheelItem8.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(wheelItem8);

        WheelItem wheelItem9 = new WheelItem();
        wheelItem9.text = valArr[8];
        wheelItem9.color = getResources().getColor(R.color.gold_spin);
        wheelItems.add(wheelItem9);

        WheelItem wheelItem10 = new WheelItem();
        wheelItem10.text = valArr[9];
        wheelItem10.color = getResources().getColor(R.color.red_spin);
        wheelItems.add(wheelItem10);
        // wheelItems stays referenced because b looks up the selected segment in the same list.
        luckyWheel.setData(wheelItems);

    }

    /**
     * The play button is greyed and disabled while the countdown runs.
     */
    private void startCountDown() {
        playLayout.setBackgroundResource(R.drawable.ic_play_bg_grey);
        playLayout.setClickable(false);
        // The countdown runs for 15 seconds and ticks every second; 9000 ms left shows "00:9",
        // since the seconds are not zero-padded.
        countDownTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                playText.setText(
                        "00:" + millisUntilFinished / 1000
                );
            }

            @SuppressLint("NewApi")
            public void onFinish() {
                // If the video has not loaded by the end of the countdown, the button shows "Try
                // Again" and stays disabled.
                if (rewardedAd.isAdLoaded()) {
                    playLayout.setClickable(true);
                    playText.setText("Watch & Play");
                    playLayout.setBackgroundResource(R.drawable.ic_play_bg);
                } else {
                    playText.setText("Try Again");
                    playLayout.setClickable(false);
                }
            }
        }.start();
    }

    void setupViews() {
        Gson gson = new Gson();
        String dataStr = AppUtils.getStringPref(this, PrefKeys.dataLoginKey);
        userData = gson.fromJson(dataStr, ConfigResponse.class);
        playLayout = findViewById(R.id.ll_play);
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled on the first tap, so repeated taps cannot show the ad
                // twice. If the ad is missing or invalidated, nothing else happens and the button
                // stays disabled.
                playLayout.setClickable(false);
                if (rewardedAd == null || rewardedAd.isAdInvalidated()) {

                } else {
                    if (rewardedAd.isAdLoaded()) {
                        rewardedAd.show();
                    }
                }

            }
        });

        countText = findViewById(R.id.tv_count);
        luckyWheel = findViewById(R.id.luckyWheel);
        soundToggle = findViewById(R.id.sound);
        playText = findViewById(R.id.tv_play);
        remainingText = findViewById(R.id.tv_total_remaining);
        coinBalanceText = findViewById(R.id.tv_total_coin_balance);
        // Sound defaults to on when no preference is stored, and each toggle change is saved at
        // once.
        soundToggle.setChecked(AppUtils.getBooleanPref(SpinActivity.this, PrefKeys.icSoundKey, true));
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.saveBoolean(SpinActivity.this, PrefKeys.icSoundKey, isChecked);
            }
        });

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        luckyWheel.setLuckyRoundItemSelectedListener(this);
        // This call needs userData, parsed at the top of this method, and luckyWheel, found above.
        setupWheelItems();
        loadBannerAd(SpinActivity.this);
    }

    //pick random spin value
    public int randomSpinValue() {
        // Produces a value from 1 to 10 inclusive.
        return random.nextInt(10) + 1;
    }

    /**
     * hasWon is true for coin prizes. message is the raw segment text; spaces are stripped for
     * coins and for the submission.
     */
    public void showResultDialog(boolean hasWon, String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lucky_point);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Load Facebook native banner ad in dialog
        NativeBannerAd fbNativeAd = FacebookAdManager.loadNativeBannerAd(this, dialog);

        ImageView congIV = dialog.findViewById(R.id.iv_cong);
        TextView congText = dialog.findViewById(R.id.tv_cong);
        TextView tv_morespin_text_view = dialog.findViewById(R.id.tv_morespin);
        TextView closeButton = dialog.findViewById(R.id.btn_close);
        if (hasWon) {
            congIV.setImageResource(R.drawable.ic_winner);
            congText.setText("You won " + message.replace(" ", "") + " Coins");
            // coin_count is stored as a string and starts from the config's unpaid total when
            // absent; for example, "120" and a prize of "50" save "170".
            int finalCount = Integer.parseInt(AppUtils.getStringPrefOrDefault(SpinActivity.this, "coin_count", userData.getData().getTotalCoinUnpaid())) + Integer.parseInt(message.replace(" ", ""));
            // total_coin is a separate int that starts from the config's coin balance when absent
            // and receives the same prize added.
            AppUtils.saveInt(this, "total_coin", Integer.parseInt(message.replace(" ", "")) + AppUtils.getIntPref(this, "total_coin", Integer.parseInt(userData.getData().getTotalCoinBalance())));
            AppUtils.saveString(SpinActivity.this, "coin_count", "" + finalCount);

        } else {
            congText.setVisibility(View.VISIBLE);
            congText.setText("Congratulation");
            tv_morespin_text_view.setVisibility(View.VISIBLE);
            tv_morespin_text_view.setText("You won " + message + " spin");
            // The spin text is parsed without stripping "+"; Integer.parseInt accepts a leading
            // plus, so "+3" adds 3 to total_remaining.
            AppUtils.saveInt(SpinActivity.this, "total_remaining", AppUtils.getIntPref(this, "total_remaining", 0) + Integer.parseInt(message));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Destroy native banner ad
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                }
                dialog.dismiss();
                // Submission happens only when the dialog is closed, so local totals have already
                // changed even if the request later fails.
                submitSpin(message.replace(" ", ""), hasWon);
            }
        });
        try {
            // The toggle is not checked here; winSound is non-null only if sound was on when b
            // ran.
            if (winSound != null) {
                winSound.start();
            }
            dialog.show();
        } catch (Exception e) {

        }

    }

    void showOnTimeDialog() {
        onTimeDialog = new Dialog(this);
        onTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onTimeDialog.setContentView(R.layout.dialog_ontime);
        onTimeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        onTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onTimeDialog.setCancelable(false);

        // Load Facebook native banner ad in dialog
        NativeBannerAd fbNativeAd = FacebookAdManager.loadNativeBannerAd(this, onTimeDialog);

        Button okButton = onTimeDialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destroy native banner ad
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                }
                if (onTimeDialog != null)
                    onTimeDialog.dismiss();
                // Countdown first, then ad load; onFinish relies on rewardedAd being set by the
                // time it fires.
                startCountDown();
                loadRewardedAd();
            }
        });

        Button dismissBtn = onTimeDialog.findViewById(R.id.btn_later);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destroy native banner ad
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                }
                if (onTimeDialog != null)
                    onTimeDialog.dismiss();
                // Declining the dialog leaves the screen without a spin.
                finish();
            }
        });
        try {
            onTimeDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    @Override
    public void b(int i) {
        // The incoming position is treated as 1-based; for example, 1 selects wheelItems index 0.
        i = i - 1;
        if (winSound != null) {
            // The previous player is released before being replaced, so at most one MediaPlayer is
            // held.
            winSound.release();
        }
        winSound = null;
        if (soundToggle.isChecked()) {
            winSound = MediaPlayer.create(SpinActivity.this, R.raw.winning);
        }
        lastPrize = wheelItems.get(i).text;
        // A prize without "+" counts as coins, so hasWon means a coin prize rather than winning
        // versus losing.
        boolean isCoin = !lastPrize.contains("+");
        showResultDialog(isCoin, lastPrize);
    }

    @Override
    public void onResult(boolean success, int requestCode) {
        if (success) {
            if (soundToggle.isChecked()) {
                if (winSound != null) {
                    winSound.start();
                }
            }
            luckyWheel.c(randomSpinValue());

        }
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // The reply to the screen-data request sent in onCreate.
        if (requestCode == 1) {//load screen data
            CoinResponse coinResponse = new Gson().fromJson(response.toString(), CoinResponse.class);
            if (coinResponse.getStatus() == 1) {
                coinBalanceText.setText(coinResponse.getData().getCoinBalance());
                // remaining spins arrives as a string and must parse as an int, or the exception
                // propagates out of this method.
                int count = Integer.parseInt(coinResponse.getData().getRemainingSpins());
                remainingText.setText(count + "");
                // Saved so submitSpin can send it as the task id.
                AppUtils.saveString(SpinActivity.this, "new_task_id",
                        coinResponse.getData().getTaskId());


                showOnTimeDialog();

            } else {
                String msg = coinResponse.getMsg();
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops),
                        msg);
            }
        } else {
            try {
                if (requestCode == 2) {
                    int statusCode = response.getInt("status");
                    if (statusCode == 1) {//spin result
                        // The jackpot flag is cleared and the screen closes only when the
                        // submission succeeds; on any other status the activity stays open.
                        MainActivity.jackpotFlag = 0;
                        finish();

                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Root/VPN check; skip setup when detected
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_dailyspinwin);
        setupViews();
        RequestParams params = new RequestParams();
        ServerRequest request = new ServerRequest(this, this);
        params.put(PrefKeys.todayDateKey, AppUtils.getCurrentDate());
        // The activity is the callback, so AppLovin results come back through onResult.
        AppLovinAdManager.preloadIncentivizedAd(this, this);
        try {
            request.sendRequest(true, CryptoHelper.decryptWithContext(encodedKey,this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup is null-guarded because any of these may never have been created, for example
        // when the dialog was declined or sound was off.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (winSound != null) {
            winSound.release();
        }
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }
}
