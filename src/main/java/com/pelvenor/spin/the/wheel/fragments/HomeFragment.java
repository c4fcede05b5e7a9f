/*
 * Builds the home dashboard of game cards from the saved config, puts each card tap behind a
 * network check and an optional interstitial ad, and then opens the matching screen. onCreateView
 * parses the config, and initViews then binds the views, loads the ad and applies the feature
 * switches; a VPN check at the start can skip all of this. A tap is stored in pendingClickedView,
 * and onAdClosed passes it to openCard. The scratch-box card instead sends a server request, and
 * onResponse uses the reply to choose the extras for ScratchListActivity.
 */
package com.pelvenor.spin.the.wheel.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.AppCheckInActivity;
import com.pelvenor.spin.the.wheel.GetMoreCoin;
import com.pelvenor.spin.the.wheel.MainActivity;
import com.pelvenor.spin.the.wheel.MoreAppsActivity;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.getmorespin.GetExtraSpinConvertActivity;
import com.pelvenor.spin.the.wheel.leaderbroad.LeaderBroadActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelChooseActivity;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchListActivity;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchWinActivity;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, JsonResponseListener, AdClosedListener {

    /**
     * Icon, label and button with the same suffix (img_1, txt_1, btn_1 and so on) belong to one
     * feature, and initViews hides or relabels them together by switch position.
     */
    ImageView spinIcon, luckyNumberIcon, boxSpinIcon, scratchIcon, treasureIcon, scratchWinIcon, dailyCheckInIcon, buySpinIcon;
    TextView spinLabel, luckyNumberLabel, boxSpinLabel, scratchLabel, treasureLabel, scratchWinLabel, dailyCheckInLabel, buySpinLabel;
    Button spinButton, luckyNumberButton, boxSpinButton, scratchButton, treasureButton, scratchWinButton, dailyCheckInButton, buySpinButton;
    /**
     * Each of these cards uses this fragment as its click listener, so their taps go through the
     * network and ad gate before openCard.
     */
    CardView dailyCheckInCard, buySpinCard, spinCard, spinChooseCard, earnMoreCard, scratchWinCard, scratchBoxCard, leaderboardCard;
    /**
     * moreAppsCard opens its screen directly with no ad gate; dailyJackpotCard is gated like the
     * cards above and its visibility is refreshed in onResume.
     */
    CardView moreAppsCard, dailyJackpotCard;
    /**
     * Parsed in onCreateView before initViews, which reads the dashboard switches, country code
     * and lite flag from it.
     */
    ConfigResponse appConfig;
    /**
     * Loaded in initViews; onClick shows it only when isAdLoaded reports true, otherwise it calls
     * onAdClosed directly.
     */
    InterstitialAd interstitialAd;

    CryptoHelper cryptoHelper;
    /**
     * Holds the last tapped card so openCard can still reach it after the ad is dismissed; it is
     * set before the ad is shown.
     */
    View pendingClickedView;
    /**
     * Sends request id 3 so onResponse can recognise this reply. The string passed to sendRequest
     * is getRequestKey decrypted with the activity as context. Any exception here is only logged,
     * so the tap then has no visible result.
     */
    private void requestBoxSpin() {
        RequestParams requestParams = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(getActivity(), this);
        try {
            serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getRequestKey(), getActivity()), requestParams, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews(View view) {
        // Read before the views are bound; this string feeds the positional feature switches
        // applied at the end of this method.
        String disableData = appConfig.getConfigData().getDashboardOnoff();
        interstitialAd = FacebookAdManager.loadInterstitialAd(getActivity(), this);
        // feature switches come as "name=0" entries joined by "xxx"
        String[] splitString = disableData.split("xxx");

        dailyCheckInCard = view.findViewById(R.id.card_daily_check_in);
        buySpinCard = view.findViewById(R.id.card_buy_spin);
        spinCard = view.findViewById(R.id.card_spin);
        spinChooseCard = view.findViewById(R.id.card_spin_choose);
        earnMoreCard = view.findViewById(R.id.card_earn_more);
        scratchWinCard = view.findViewById(R.id.card_scracth_win);
        scratchBoxCard = view.findViewById(R.id.card_scracth_box);
        leaderboardCard = view.findViewById(R.id.card_leaderboard);
        // The card starts hidden and opens the base URL in a browser.
        CardView adsCard = view.findViewById(R.id.card_adsview);
        adsCard.setVisibility(View.GONE);
        adsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(CommonUtils.baseUrl);
                Intent launchWeb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchWeb);
            }
        });
        // Shown only when the country code equals IN ignoring case and the lite flag from
        // getConfigData is exactly 1; any other combination keeps the card hidden.
        if (appConfig.getData().getCountryCode().equalsIgnoreCase("IN") && appConfig.getConfigData().getIsQurekaLite() == 1) {
            adsCard.setVisibility(View.VISIBLE);
        }

        // These listeners are set before the switches below, so a disabled feature can clear its
        // card's listener afterwards.
        dailyCheckInCard.setOnClickListener(this);
        buySpinCard.setOnClickListener(this);
        spinCard.setOnClickListener(this);
        spinChooseCard.setOnClickListener(this);
        earnMoreCard.setOnClickListener(this);
        scratchWinCard.setOnClickListener(this);
        scratchBoxCard.setOnClickListener(this);
        leaderboardCard.setOnClickListener(this);

        spinIcon = view.findViewById(R.id.img_1);
        luckyNumberIcon = view.findViewById(R.id.img_2);
        boxSpinIcon = view.findViewById(R.id.img_3);
        scratchIcon = view.findViewById(R.id.img_4);
        treasureIcon = view.findViewById(R.id.img_5);
        scratchWinIcon = view.findViewById(R.id.img_6);
        dailyCheckInIcon = view.findViewById(R.id.img_7);
        buySpinIcon = view.findViewById(R.id.img_8);

        spinLabel = view.findViewById(R.id.txt_1);
        luckyNumberLabel = view.findViewById(R.id.txt_2);
        boxSpinLabel = view.findViewById(R.id.txt_3);
        scratchLabel = view.findViewById(R.id.txt_4);
        treasureLabel = view.findViewById(R.id.txt_5);
        scratchWinLabel = view.findViewById(R.id.txt_6);
        dailyCheckInLabel = view.findViewById(R.id.txt_7);
        buySpinLabel = view.findViewById(R.id.txt_8);

        spinButton = view.findViewById(R.id.btn_1);
        luckyNumberButton = view.findViewById(R.id.btn_2);
        boxSpinButton = view.findViewById(R.id.btn_3);
        scratchButton = view.findViewById(R.id.btn_4);
        treasureButton = view.findViewById(R.id.btn_5);
        scratchWinButton = view.findViewById(R.id.btn_6);
        dailyCheckInButton = view.findViewById(R.id.btn_7);
        buySpinButton = view.findViewById(R.id.btn_8);
        moreAppsCard = view.findViewById(R.id.card_moreapps);
        moreAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MoreAppsActivity.class);
                startActivity(i);
            }
        });

        dailyJackpotCard = view.findViewById(R.id.card_dailyjackpot);
        dailyJackpotCard.setOnClickListener(this);

        // Switches are matched by position, not by name. For example, "spin=1xxxluckynumber=0"
        // splits into two entries: index 0 is not spin=0, so spin stays on, and index 1 matches,
        // so only the lucky number card is disabled. The length checks let a short list leave the
        // later features on instead of throwing.
        if (splitString.length > 0 && splitString[0].equalsIgnoreCase("spin=0")) {
            spinCard.setOnClickListener(null);
            spinIcon.setVisibility(View.GONE);
            spinButton.setVisibility(View.GONE);
            spinLabel.setText("Coming Soon");
        }

        if (splitString.length > 1 && splitString[1].equalsIgnoreCase("luckynumber=0")) {
            spinChooseCard.setOnClickListener(null);
            luckyNumberIcon.setVisibility(View.GONE);
            luckyNumberButton.setVisibility(View.GONE);
            luckyNumberLabel.setText("Coming Soon");
        }

        // Box spin and treasure box only hide their icon and button and relabel; no card listener
        // is cleared for them.
        if (splitString.length > 2 && splitString[2].equalsIgnoreCase("boxspin=0")) {
            boxSpinIcon.setVisibility(View.GONE);
            boxSpinButton.setVisibility(View.GONE);
            boxSpinLabel.setText("Coming Soon");
        }

        if (splitString.length > 3 && splitString[3].equalsIgnoreCase("luckyscratch=0")) {
            // The luckyscratch switch controls scratchBoxCard, the card whose tap calls
            // requestBoxSpin.
            scratchBoxCard.setOnClickListener(null);
            scratchIcon.setVisibility(View.GONE);
            scratchButton.setVisibility(View.GONE);
            scratchLabel.setText("Coming Soon");
        }

        if (splitString.length > 4 && splitString[4].equalsIgnoreCase("treasurebox=0")) {
            treasureIcon.setVisibility(View.GONE);
            treasureButton.setVisibility(View.GONE);
            treasureLabel.setText("Coming Soon");
        }

        if (splitString.length > 5 && splitString[5].equalsIgnoreCase("scratchwin=0")) {
            scratchWinCard.setOnClickListener(null);
            scratchWinIcon.setVisibility(View.GONE);
            scratchWinButton.setVisibility(View.GONE);
            scratchWinLabel.setText("Coming Soon");
        }

        if (splitString.length > 6 && splitString[6].equalsIgnoreCase("dailycheckin=0")) {
            dailyCheckInCard.setOnClickListener(null);
            dailyCheckInIcon.setVisibility(View.GONE);
            dailyCheckInButton.setVisibility(View.GONE);
            dailyCheckInLabel.setText("Coming Soon");
        }

        if (splitString.length > 7 && splitString[7].equalsIgnoreCase("buyspin=0")) {
            buySpinCard.setOnClickListener(null);
            buySpinIcon.setVisibility(View.GONE);
            buySpinButton.setVisibility(View.GONE);
            buySpinLabel.setText("Coming Soon");
        }
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a blocked device no view is returned, so initViews never runs and every view field
        // stays null; onResume relies on that.
        if (AppUtils.isVpnActive(getActivity())) {
            AppUtils.showBlockedDialog(getActivity(), getResources().getString(R.string.msg_alert_root_vpn));
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        Gson gson = new Gson();
        // Must be parsed before initViews, which dereferences appConfig on its first line.
        appConfig = gson.fromJson(AppUtils.getStringPref(getActivity(), PrefKeys.dataLoginKey), ConfigResponse.class);
        initViews(rootView);
        cryptoHelper = new CryptoHelper(getActivity());
        ((MainActivity) getActivity()).setActionBarTitle("Home");
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(getActivity())) {
            AppUtils.showBlockedDialog(getActivity(), getResources().getString(R.string.msg_alert_root_vpn));
        }
        // the views are not created while the device is blocked
        if (dailyJackpotCard == null) {
            return;
        }
        // The jackpot card appears only when MainActivity's static jackpotFlag is 1 and the
        // config's jackpot switch is 1. Checking on each resume lets a flag changed elsewhere take
        // effect on return.
        if (MainActivity.jackpotFlag == 1 && appConfig.getConfigData().getIsJackpotOn() == 1) {
            dailyJackpotCard.setVisibility(View.VISIBLE);
        } else {
            dailyJackpotCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Offline taps never reach the ad or openCard; they get a dialog whose Yes button opens
        // the wireless settings screen.
        if (AppUtils.isNetworkConnected(getActivity())) {
            // Stored before the ad is shown because the close callback carries no view.
            pendingClickedView = view;
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                // With no loaded ad, the card opens at once through the same path a closed ad
                // would take.
                onAdClosed();
            }
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Internet Not Connected!")
                    .setMessage(R.string.internet_check)
                    .setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    })
                    .show();
        }
    }
    void openCard(View view){
        // Any view id without a case falls through with no action; the scratch box card opens
        // nothing here and waits for the server reply.
        switch (view.getId()) {
            case R.id.card_daily_check_in:
                startActivity(new Intent(getActivity(), AppCheckInActivity.class));
                break;
            case R.id.card_buy_spin:
                startActivity(new Intent(getActivity(), GetExtraSpinConvertActivity.class));
                break;
            case R.id.card_earn_more:
                startActivity(new Intent(getActivity(), GetMoreCoin.class));
                break;
            case R.id.card_spin:
                startActivity(new Intent(getActivity(), SpinTheWheelActivity.class));
                break;
            case R.id.card_spin_choose:
                startActivity(new Intent(getActivity(), SpinTheWheelChooseActivity.class));
                break;
            case R.id.card_scracth_win:
                startActivity(new Intent(getActivity(), ScratchWinActivity.class));
                break;
            case R.id.card_scracth_box:
                requestBoxSpin();
                break;
            case R.id.card_leaderboard:
                startActivity(new Intent(getActivity(), LeaderBroadActivity.class));
                break;
            case R.id.card_dailyjackpot:
                startActivity(new Intent(getActivity(), SpinActivity.class));
                break;
        }
    }
    @Override
    public void onResponse(JSONObject response, int requestId) {
        try {
            // Only a status-1 reply to request id 3 opens the list; any other reply shows the
            // server's msg in an alert.
            if (requestId == 3 && response.getInt("status") == 1) {
                // When is_box_watch is 1, the box list and box id are sent with min_wait set to 0.
                // Otherwise the server's min_wait is passed with empty box data, so both branches
                // supply all three extras.
                if (response.getInt("is_box_watch") == 1) {
                    Intent intent = new Intent(getActivity(), ScratchListActivity.class);
                    intent.putExtra("box_data", response.getJSONArray("box_data").toString());
                    intent.putExtra("user_box_id", response.getString("user_box_id"));
                    intent.putExtra("min_wait", "0");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ScratchListActivity.class);
                    intent.putExtra("min_wait", response.getString("min_wait"));
                    intent.putExtra("box_data", "");
                    intent.putExtra("user_box_id", "");
                    startActivity(intent);
                }
            } else {
                AppUtils.showAlert(getActivity(), getResources().getString(R.string.msg_alert), response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onAdClosed() {
        // Uses the view saved in onClick, the only place it is set, so this expects a click to
        // have come first.
        openCard(pendingClickedView);
    }

    /**
     * Returns the encrypted string that requestBoxSpin decrypts and passes to sendRequest.
     */
    public String getRequestKey() {
        return "mub0ijYRjlxWGTozgnrhX5JHP6OHtvC5zMQ+ouE5Fv+CacQElK58G71EmS0nEKOblZ92aRq0Nibk4zYZQehxp9afrHkwYAEDIYBmttiGjt4=";
    }
}
