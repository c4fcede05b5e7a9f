/*
 * Shows six fixed pink diamond offer cards and opens a details screen for the card the user taps.
 * Each card's label and coin price come from the login config cached in preferences. onCreate
 * checks for an active VPN first and stops before inflating the layout if one is found. Otherwise
 * it binds the views (which also fills in the prices), sets up the ads, and hides the whole list
 * when the stored country code is "IN". A card tap stores its index in selectedIndex and tries to
 * show an interstitial, and onAdClosed reads that index back to forward the card's texts to
 * PinkDiamondDetailsActivity.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

public class PinkDiamondActivity extends AppCompatActivity implements AdClosedListener {

    ScrollView scrollView;
    CardView cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix;
    CustomTextView notAvailableText;
    ConfigResponse userData;
    CustomTextView usdText1, usdText2, usdText3, usdText4, usdText5, usdText6;
    CustomTextView coinText1, coinText2, coinText3, coinText4, coinText5, coinText6;
    /**
     * usdTexts[i] and coinTexts[i] belong to the same card i, from 0 to 5, so loadPrices and
     * openDetails can address a card by a single index.
     */
    CustomTextView[] usdTexts = new CustomTextView[6];
    CustomTextView[] coinTexts = new CustomTextView[6];
    CryptoHelper helper;
    CustomTextView coinsText;
    InterstitialAd interstitialAd;
    /**
     * Fills banner_container with a banner through FacebookAdManager; setContentView must have run
     * first so the container exists.
     */
    private void setupBannerAd() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(this, bannerContainer);
    }

    /**
     * Passes this activity as the AdClosedListener, so closing this interstitial is what leads to
     * onAdClosed and on to the details screen.
     */
    private void loadInterstitialAd() {
        interstitialAd = FacebookAdManager.loadInterstitialAd(this, this);
    }

    /**
     * Index of the card tapped last, from 0 to 5. Each card's click handler writes it just before
     * an ad is shown, and onAdClosed reads it; it is -1 until the first tap.
     */
    int selectedIndex = -1;
    Toolbar toolbar;

    /**
     * Looks up every view and then fills the two arrays. loadPrices runs last because it writes
     * through those arrays, which hold only nulls before this point.
     */
    public void bindViews() {
        scrollView = findViewById(R.id.sv_main);
        cardOne = findViewById(R.id.cv_1);
        cardTwo = findViewById(R.id.cv_2);
        cardThree = findViewById(R.id.cv_3);
        cardFour = findViewById(R.id.cv_4);
        cardFive = findViewById(R.id.cv_5);
        cardSix = findViewById(R.id.cv_6);
        notAvailableText = findViewById(R.id.ct_not_available);

        coinsText = findViewById(R.id.tv_coins);

        usdText1 = findViewById(R.id.ct_usd1);
        usdText2 = findViewById(R.id.ct_usd2);
        usdText3 = findViewById(R.id.ct_usd3);
        usdText4 = findViewById(R.id.ct_usd4);
        usdText5 = findViewById(R.id.ct_usd5);
        usdText6 = findViewById(R.id.ct_usd6);

        usdTexts[0] = usdText1;
        usdTexts[1] = usdText2;
        usdTexts[2] = usdText3;
        usdTexts[3] = usdText4;
        usdTexts[4] = usdText5;
        usdTexts[5] = usdText6;

        coinText1 = findViewById(R.id.ct_coin1);
        coinText2 = findViewById(R.id.ct_coin2);
        coinText3 = findViewById(R.id.ct_coin3);
        coinText4 = findViewById(R.id.ct_coin4);
        coinText5 = findViewById(R.id.ct_coin5);
        coinText6 = findViewById(R.id.ct_coin6);

        coinTexts[0] = coinText1;
        coinTexts[1] = coinText2;
        coinTexts[2] = coinText3;
        coinTexts[3] = coinText4;
        coinTexts[4] = coinText5;
        coinTexts[5] = coinText6;

        loadPrices();
    }

    void openDiamondHistory() {
        Intent intent = new Intent(PinkDiamondActivity.this, DimondHistoryListActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the details screen three strings: the unpaid balance shown at the top, and this card's
     * coin price and label. The label still carries the "Get " prefix added in loadPrices, which
     * the details screen strips before sending.
     */
    void openDetails(int index) {
        Intent intent = new Intent(PinkDiamondActivity.this, PinkDiamondDetailsActivity.class);
        intent.putExtra("unpaidcoin", coinsText.getText().toString().trim());
        intent.putExtra("coin", coinTexts[index].getText().toString().trim());
        intent.putExtra("diamond", usdTexts[index].getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Parses the stored login JSON again; the local userData shadows the field and is never
     * stored.
     */
    public void loadPrices() {
        Gson g = new Gson();
        ConfigResponse userData = g.fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);
        String prices = userData.getConfigData().getPpDiamondList();
        // Prices come as "diamond=coin" pairs joined by "xxx"
        String[] pairs = prices.split("xxx");
        // Pair k fills card k. For example, "10=500xxx20=900" puts "Get 10" and "500" on card 0,
        // and "Get 20" and "900" on card 1.
        int i = 0;
        for (String pair : pairs) {
            // The text before "=" becomes the label and the text after it becomes the coin price.
            String[] parts = pair.split("=");
            usdTexts[i].setText("Get " + parts[0]);
            coinTexts[i].setText(parts[1]);
            i++;
        }
    }

    /**
     * Wires the layout's own back and list icons rather than the action bar; the list icon is made
     * visible here and opens the diamond history screen.
     */
    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);

        ((ImageView) findViewById(R.id.ic_list)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.ic_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiamondHistory();
            }
        });
    }


    /**
     * Runs when the interstitial from loadInterstitialAd is closed; by then a card tap has set
     * selectedIndex, which picks the texts to send on.
     */
    @Override
    public void onAdClosed() {
        openDetails(selectedIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a VPN active, a blocking dialog is shown and onCreate returns before
        // setContentView, so no views, ads or listeners are set up.
        if (AppUtils.isVpnActive(PinkDiamondActivity.this)) {
            AppUtils.showBlockedDialog(PinkDiamondActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_pinkdiamond);
        helper = new CryptoHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar("Add To Leaderboard");
        bindViews();
        setupBannerAd();
        loadInterstitialAd();
        Gson g = new Gson();
        // Fills the userData field from the stored login JSON and copies its country code into the
        // static AppUtils.countryCode.
        userData = g.fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);
        AppUtils.countryCode=userData.getData().getCountryCode();
        // For country code "IN" the list is hidden, the not-available text is shown and the
        // balance text is left unset; every other code shows the list. WhiteDiamondActivity does
        // the reverse.
        if (userData.getData().getCountryCode().equals("IN")) {
            scrollView.setVisibility(View.GONE);
            notAvailableText.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            notAvailableText.setVisibility(View.GONE);
            // Shows the "coin_count" preference, falling back to the unpaid total from the login
            // data; openDetails sends this text on as the balance.
            coinsText.setText("" + AppUtils.getStringPrefOrDefault(PinkDiamondActivity.this, "coin_count", userData.getData().getTotalCoinUnpaid()));
        }
        // The six handlers differ only in the index they record. The index has to be set before
        // show(), because the close callback reads it.
        cardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                // Shows this screen's own interstitial only once it has loaded; otherwise
                // AdDisplayHelper is asked to show one instead.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(PinkDiamondActivity.this);
                }
            }
        });
        cardTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(PinkDiamondActivity.this);
                }
            }
        });
        cardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(PinkDiamondActivity.this);
                }
            }
        });
        cardFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(PinkDiamondActivity.this);
                }
            }
        });
        cardFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(PinkDiamondActivity.this);
                }
            }
        });
        cardSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(PinkDiamondActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // interstitialAd is still null when onCreate returned early because of a VPN, hence the
        // check.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the VPN check on every resume, but unlike onCreate it does not stop the rest of
        // the screen.
        if (AppUtils.isVpnActive(PinkDiamondActivity.this)) {
            AppUtils.showBlockedDialog(PinkDiamondActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
