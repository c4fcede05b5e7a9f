/*
 * Shows a nine-day check-in grid, loads each day's state from the server, and lets the user claim
 * the current day after an interstitial ad. onCreate binds the views and sends request 1, and
 * onResponse fills checkInItems and paints the grid through renderDays. Tapping a day records
 * selectedIndex and shows an ad. onAdClosed then calls claimDay, which sends request 2, and a
 * successful reply opens the reward dialog, adds the day's coins to the stored totals and marks
 * that day done. The four view arrays and checkInItems are parallel by index, and currentPosition
 * ties a claim to its reply.
 */
package com.pelvenor.spin.the.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.model.SpinResult;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCheckInActivity extends Activity implements JsonResponseListener, AdClosedListener {


    CustomTextView coinText1, coinText2, coinText3, coinText4, coinText5, coinText6, coinText7, coinText8, coinText9;
    /**
     * bindViews fills each nine-element array so that index i refers to day i in checkInItems. The
     * numbered fields are only used to fill these arrays and to attach the click listeners.
     */
    CustomTextView[] coinTexts = new CustomTextView[9];

    LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9;

    LinearLayout[] dayLayouts = new LinearLayout[9];

    ImageView bgImage1, bgImage2, bgImage3, bgImage4, bgImage5, bgImage6, bgImage7, bgImage8, bgImage9;

    ImageView backIcon;

    ImageView[] bgImages = new ImageView[9];

    ImageView smallBg1, smallBg2, smallBg3, smallBg4, smallBg5, smallBg6, smallBg7, smallBg8, smallBg9;

    ImageView[] smallBgImages = new ImageView[9];


    LinearLayout dailyCheckInLayout;

    InterstitialAd interstitialAd;
    CryptoHelper cryptoHelper;

    /**
     * Replaced with a new list on every list reply. The grid is painted and claims are sent only
     * when it holds exactly nine entries, one per slot in the view arrays.
     */
    ArrayList<SpinResult> checkInItems = new ArrayList<SpinResult>();
    LinearLayout containerLayout;
    /**
     * Index of the day being handled. claimDay sets it before the claim request, and renderDays
     * sets it to the last day in check-in state 1. showRewardDialog and the claim reply read it to
     * pick the coin text and the views to update.
     */
    int currentPosition = 0;
    /**
     * Index of the day tapped most recently, from 0 to 8. It stays -1 until a day is tapped, and
     * onAdClosed passes it to claimDay.
     */
    int selectedIndex = -1;


    /* List Checkin days
     *
     * */

    public void fetchCheckInList() {

        // Sends no parameters, and the reply arrives in onResponse with request id 1. The target
        // given to sendRequest is decrypted from getListRequestKey on each call. Any exception
        // from decrypting or sending is only printed, and the grid stays as it was.
        RequestParams requestParams = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this, this);
        /* fetch data from server */

        try {

            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getListRequestKey(), AppCheckInActivity.this), requestParams, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the coin and day of the chosen entry with request id 2. currentPosition is set first
     * so that the reply updates this slot. The request goes out only when the list holds exactly
     * nine days and position is below 9. Otherwise, including an empty list after a failed fetch,
     * the user gets a retry alert.
     */
    public void claimDay(int position) {
        currentPosition = position;
        if (checkInItems != null && checkInItems.size() > 0) {
            if (checkInItems.size() == 9 && position < 9) {
                SpinResult day = checkInItems.get(position);
                RequestParams requestParams = new RequestParams();
                requestParams.put("coin", day.getCoin());
                requestParams.put("day", day.getDay());
                ServerRequest serverRequest = new ServerRequest(this, this);

		try{

                    serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getClaimRequestKey(), AppCheckInActivity.this), requestParams, 2);

                }catch(Exception e){
                    e.printStackTrace();
                }

            } else {
                AppUtils.showAlert(AppCheckInActivity.this, "Sorry", "Please try after some time");
            }
        } else {
            AppUtils.showAlert(AppCheckInActivity.this, "Sorry", "Please try after some time");
        }
    }


    /**
     * Must run after setContentView and before any layout or array field is used. It looks up the
     * nine-slot views and copies them into the index arrays, and it also starts a banner ad in
     * banner_container. The activity_checkin layout must therefore contain every id looked up
     * here.
     */
    public void bindViews() {

        dailyCheckInLayout = findViewById(R.id.ll_main_daily_check_in);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(AppCheckInActivity.this, adContainer);


        layout1 = findViewById(R.id.ll_1);
        layout2 = findViewById(R.id.ll_2);
        layout3 = findViewById(R.id.ll_3);
        layout4 = findViewById(R.id.ll_4);
        layout5 = findViewById(R.id.ll_5);
        layout6 = findViewById(R.id.ll_6);
        layout7 = findViewById(R.id.ll_7);
        layout8 = findViewById(R.id.ll_8);
        layout9 = findViewById(R.id.ll_9);

        dayLayouts[0] = layout1;
        dayLayouts[1] = layout2;
        dayLayouts[2] = layout3;
        dayLayouts[3] = layout4;
        dayLayouts[4] = layout5;
        dayLayouts[5] = layout6;
        dayLayouts[6] = layout7;
        dayLayouts[7] = layout8;
        dayLayouts[8] = layout9;


        backIcon = findViewById(R.id.iv_back);

        bgImage1 = findViewById(R.id.imgv_bg1);
        bgImage2 = findViewById(R.id.imgv_bg2);
        bgImage3 = findViewById(R.id.imgv_bg3);
        bgImage4 = findViewById(R.id.imgv_bg4);
        bgImage5 = findViewById(R.id.imgv_bg5);
        bgImage6 = findViewById(R.id.imgv_bg6);
        bgImage7 = findViewById(R.id.imgv_bg7);
        bgImage8 = findViewById(R.id.imgv_bg8);
        bgImage9 = findViewById(R.id.imgv_bg9);


        bgImages[0] = bgImage1;
        bgImages[1] = bgImage2;
        bgImages[2] = bgImage3;
        bgImages[3] = bgImage4;
        bgImages[4] = bgImage5;
        bgImages[5] = bgImage6;
        bgImages[6] = bgImage7;
        bgImages[7] = bgImage8;
        bgImages[8] = bgImage9;


        smallBg1 = findViewById(R.id.imgv_sm_bg1);
        smallBg2 = findViewById(R.id.imgv_sm_bg2);
        smallBg3 = findViewById(R.id.imgv_sm_bg3);
        smallBg4 = findViewById(R.id.imgv_sm_bg4);
        smallBg5 = findViewById(R.id.imgv_sm_bg5);
        smallBg6 = findViewById(R.id.imgv_sm_bg6);
        smallBg7 = findViewById(R.id.imgv_sm_bg7);
        smallBg8 = findViewById(R.id.imgv_sm_bg8);
        smallBg9 = findViewById(R.id.imgv_sm_bg9);


        smallBgImages[0] = smallBg1;
        smallBgImages[1] = smallBg2;
        smallBgImages[2] = smallBg3;
        smallBgImages[3] = smallBg4;
        smallBgImages[4] = smallBg5;
        smallBgImages[5] = smallBg6;
        smallBgImages[6] = smallBg7;
        smallBgImages[7] = smallBg8;
        smallBgImages[8] = smallBg9;

        coinText1 = findViewById(R.id.ct_coin1);
        coinText2 = findViewById(R.id.ct_coin2);
        coinText3 = findViewById(R.id.ct_coin3);
        coinText4 = findViewById(R.id.ct_coin4);
        coinText5 = findViewById(R.id.ct_coin5);
        coinText6 = findViewById(R.id.ct_coin6);
        coinText7 = findViewById(R.id.ct_coin7);
        coinText8 = findViewById(R.id.ct_coin8);
        coinText9 = findViewById(R.id.ct_coin9);


        coinTexts[0] = coinText1;
        coinTexts[1] = coinText2;
        coinTexts[2] = coinText3;
        coinTexts[3] = coinText4;
        coinTexts[4] = coinText5;
        coinTexts[5] = coinText6;
        coinTexts[6] = coinText7;
        coinTexts[7] = coinText8;
        coinTexts[8] = coinText9;


    }

    /**
     * Paints each day from its check-in state: 0 shows the pending image, 1 the current image and
     * 2 the done image. Only state 1 makes the slot clickable. For any other state the slot's
     * images and clickability are left unchanged, though its coin text is still set. The loop
     * indexes the nine-element arrays by list position, so it relies on onResponse calling it only
     * when the list has nine entries.
     */
    public void renderDays() {

        for (int i = 0; i < checkInItems.size(); i++) {
            SpinResult result = checkInItems.get(i);
            CustomTextView ct = coinTexts[i];
            ct.setText(result.getCoin());
            if (result.getCheckIn() == 0) {
                bgImages[i].setBackgroundResource(R.drawable.ic_pending);
                smallBgImages[i].setVisibility(View.GONE);
                dayLayouts[i].setClickable(false);
            }

            if (result.getCheckIn() == 1) {
                currentPosition = i;
                bgImages[i].setBackgroundResource(R.drawable.ic_current);
                smallBgImages[i].setVisibility(View.GONE);
                dayLayouts[i].setClickable(true);
            }

            if (result.getCheckIn() == 2) {
                bgImages[i].setBackgroundResource(R.drawable.ic_done);
                smallBgImages[i].setVisibility(View.GONE);
                dayLayouts[i].setClickable(false);
            }

        }


    }


    public void showRewardDialog(final boolean isDaily, String message) {
        // custom dialog
        final Dialog dialog = new Dialog(AppCheckInActivity.this);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_boxpoint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so the close control is the only way to dismiss it, and
        // that path also destroys the native banner ad.
        dialog.setCancelable(false);

        ImageView iconImg = dialog.findViewById(R.id.iv_cong);
        TextView congTv = dialog.findViewById(R.id.tv_cong);
        final TextView title = dialog.findViewById(R.id.btn_close);

        NativeBannerAd nativeBannerAd = FacebookAdManager.loadNativeBannerAd(AppCheckInActivity.this, dialog);

        iconImg.setImageResource(R.drawable.ic_earn_more_share);
        congTv.setText(message);

        // Credits the day's coins locally to two stored totals, one kept as a string and one as an
        // int. For example, a coin_count of "120" and a day text of "15" store "135". The amount
        // is read back from the on-screen coin text at currentPosition, so that text must parse as
        // an integer or parseInt throws.
        int coins = Integer.parseInt(AppUtils.getStringPrefOrDefault(AppCheckInActivity.this, "coin_count", "0"));
        coins += Integer.parseInt(coinTexts[currentPosition].getText().toString());

        int currentCoin = AppUtils.getIntPref(AppCheckInActivity.this, "total_coin", 0);
        currentCoin += Integer.parseInt(coinTexts[currentPosition].getText().toString());

        AppUtils.saveInt(AppCheckInActivity.this, "total_coin", currentCoin);
        AppUtils.saveString(AppCheckInActivity.this, "coin_count", coins + "");

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nativeBannerAd.destroy();
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    @Override
    public void onResponse(JSONObject response, int requestId) {
        // Request 1 is the day list and request 2 is the claim. Both treat only status 1 as
        // success and otherwise show the server's msg in an alert.
        if (requestId == 1) {
            // The list is reset before parsing. A JSON error partway through therefore leaves
            // fewer than nine entries, so the grid is not repainted and claimDay refuses to send.
            checkInItems = new ArrayList<SpinResult>();
            try {
                if (response.getInt("status") == 1) {
                    dailyCheckInLayout.setVisibility(View.VISIBLE);

                    // data carries the array as a JSON string, which is why it is parsed a second
                    // time.
                    JSONArray jsonArray = new JSONArray(response.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SpinResult result = new SpinResult();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        result.setDay(jsonObject.getInt("day"));
                        result.setCoin(jsonObject.getString("coin"));
                        result.setCheckIn(jsonObject.getInt("checkin"));
                        checkInItems.add(result);
                    }
                    if (checkInItems.size() == 9) {
                        renderDays();
                    }
                } else {
                    AppUtils.showAlert(AppCheckInActivity.this, getResources().getString(R.string.msg_alert), response.getString("msg"));
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        if (requestId == 2) {

            try {
                if (response.getInt("status") == 1) {
                    // The dialog reads coinTexts[currentPosition] before the slot changes. The
                    // slot is then switched to done and made unclickable locally, without fetching
                    // the list again.
                    showRewardDialog(true, response.getString("msg"));
                    bgImages[currentPosition].setBackgroundResource(R.drawable.ic_done);
                    smallBgImages[currentPosition].setVisibility(View.GONE);
                    dayLayouts[currentPosition].setClickable(false);
                } else {
                    AppUtils.showAlert(AppCheckInActivity.this, getResources().getString(R.string.msg_alert), response.getString("msg"));
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClosed() {
        // This activity is passed to FacebookAdManager.loadInterstitialAd as its listener, and
        // closing that ad triggers the claim for the tapped day.
        claimDay(selectedIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an active VPN, onCreate returns before setContentView. No views are bound, no list
        // is fetched and interstitialAd stays null, which the null check in onDestroy allows for.
        if (AppUtils.isVpnActive(AppCheckInActivity.this)) {
            AppUtils.showBlockedDialog(AppCheckInActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_checkin);

        // load interstitial ad
        interstitialAd = FacebookAdManager.loadInterstitialAd(AppCheckInActivity.this, this);

        cryptoHelper = new CryptoHelper(this);

        // bindViews must come before fetchCheckInList and the listeners below, because both use
        // the bound layouts and arrays.
        bindViews();

        fetchCheckInList();

        // Each of the nine slot listeners stores its own index. It then shows the loaded
        // interstitial, or the AdDisplayHelper fallback when none has loaded. The claim itself
        // waits for onAdClosed.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 0;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 2;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 3;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 4;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 5;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 6;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 7;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 8;
                // show Facebook interstitial ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // fallback
                    AdDisplayHelper.showInterstitialAd(AppCheckInActivity.this);
                }
            }
        });


        // Closes the screen directly, without an ad or a request.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial's resources when the activity ends.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the VPN check each time the activity returns to the foreground. Unlike onCreate,
        // it only shows the dialog and lets the activity continue.
        if (AppUtils.isVpnActive(AppCheckInActivity.this)) {
            AppUtils.showBlockedDialog(AppCheckInActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Encrypted value that fetchCheckInList decrypts with CryptoHelper.decryptWithContext before
     * every list request.
     */
    public String getListRequestKey() {
        return "mub0ijYRjlxWGTozgnrhXxsxyTcWq3yzsvBhq5JXe2LiQYuQ0pHGz7/J22+eHAjAke9Vhe8yesL9eB2eg1KF9VBUNPcdsrkCWh9G9yv7mfw=";
    }


    /**
     * Encrypted value that claimDay decrypts the same way for the claim request.
     */
    public String getClaimRequestKey() {
        return "mub0ijYRjlxWGTozgnrhX+sjrc5wrrLCden/2GwwQ0HTbrBT9/YO0Yz/sS3A4KAJJIxx+xe+9nb4oVvZZl5jAcrJI7qc9vtQqDUbaWlHYls=";
    }

}
