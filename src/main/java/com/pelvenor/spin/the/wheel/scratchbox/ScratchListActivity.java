/*
 * Screen that lists scratch boxes in a three-column grid and, while a wait is pending, counts down
 * until a new card may be taken. onCreate reads the wait in minutes, the box JSON and the user box
 * id from intent extras. It then picks a native or banner ad, starts the timer, and parses the
 * JSON into LabeledRange items for ScratchCardAdapter. An active VPN blocks the screen at creation
 * and on every resume.
 */
package com.pelvenor.spin.the.wheel.scratchbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.adapter.ScratchCardAdapter;
import com.pelvenor.spin.the.wheel.model.LabeledRange;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class ScratchListActivity extends AppCompatActivity {
    /**
     * Static, so the list outlives this activity instance; each onCreate replaces it with a fresh
     * list before parsing.
     */
    public static List<LabeledRange> boxes = new ArrayList<>();
    ImageView backButton;
    ScratchCardAdapter adapter;
    CustomTextView timerText;
    /**
     * Minutes left before the next card. A value above zero drives both the countdown and the
     * native-ad choice.
     */
    int minWait = 0;
    String boxData, userBoxId;
    RelativeLayout scratchButton;
    JSONArray boxArray;
    RecyclerView recyclerView;
    CountDownTimer countDownTimer;

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        timerText = findViewById(R.id.ct_timer);
        scratchButton = findViewById(R.id.rl_button);
        // The button stays unclickable until the countdown's onFinish enables it.
        scratchButton.setClickable(false);
    }

    private void loadBannerAd(Activity activity) {
        LinearLayout container = findViewById(R.id.banner_container);
        // A pending wait shows a native ad, otherwise a banner. minWait must already be parsed,
        // which is why onCreate calls this after reading the extras.
        if (minWait > 0) {
            FacebookAdManager.loadNativeAd(activity, container);
        } else {
            FacebookAdManager.loadBannerAd(activity, container);
        }
    }

    public void startCountdown() {
        // Duration is minWait times 60000 ms with one-second ticks; for example, minWait 5 gives
        // 300000 ms. The product is int arithmetic, so it holds for minWait up to 35791.
        countDownTimer = new CountDownTimer((minWait) * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                scratchButton.setClickable(false);
                // Splits the remaining milliseconds into hours, minutes within the hour and
                // seconds within the minute; for example, 3725000 ms prints 01:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timerText.setText(hms);
            }

            @Override
            @SuppressLint("NewApi")
            public void onFinish() {
                scratchButton.setClickable(true);
                timerText.setText("Get Scratch Card");
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_scratch_box_list);
            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            initViews();
            scratchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // parseInt throws if min_wait is absent or not numeric, so callers must always pass it
            // as a string extra.
            minWait = Integer.parseInt(getIntent().getStringExtra("min_wait"));
            boxData = getIntent().getStringExtra("box_data");
            userBoxId = getIntent().getStringExtra("user_box_id");
            loadBannerAd(this);
            // The button is visible only while a wait exists; with no wait it is removed from the
            // layout.
            if (minWait > 0) {
                startCountdown();
                scratchButton.setVisibility(View.VISIBLE);
            } else {
                scratchButton.setVisibility(View.GONE);
            }
            try {
                // A malformed box_data string raises JSONException, which the catch below only
                // prints, leaving the grid empty.
                boxArray = new JSONArray(boxData);
                boxes = new ArrayList<>();
                if (boxArray.length() == 0) {
                    AppUtils.showAlert(ScratchListActivity.this, "Sorry !", "Please Try after some time");
                } else {
                    for (int i = 0; i < boxArray.length(); i++) {
                        LabeledRange range = new LabeledRange();
                        // Each element needs an int box_no, stored as the range end, and a string
                        // box_coin, stored as the label. A missing key aborts parsing of all
                        // remaining elements.
                        range.setEnd(boxArray.getJSONObject(i).getInt("box_no"));
                        range.setLabel(boxArray.getJSONObject(i).getString("box_coin"));
                        boxes.add(range);
                    }
                }
                // The adapter is attached only when at least one box parsed; an empty array shows
                // the alert instead.
                if (boxes.size() > 0) {
                    adapter = new ScratchCardAdapter(this, boxes, userBoxId);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only if a wait was started. Cancelling stops ticks that would otherwise
        // keep updating views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, so a VPN turned on while the screen was in the background
        // still blocks it.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
