/*
 * Shows a screen where the logged-in user earns coins by sharing a referral message, built from
 * the server's share text, the user's referral code and the app's Play Store link. onCreate parses
 * the saved login JSON into userInfo before bindViews, because the on-screen text and every share
 * button read the referral code from it. The Twitter and Facebook buttons look for the matching
 * app among plain-text send handlers and otherwise open a web share page, though the Facebook path
 * needs com.facebook.katana installed at all. The generic share button uses the system chooser. A
 * VPN check blocks the screen on create and shows the dialog again on each resume.
 */
package com.pelvenor.spin.the.wheel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class GetMoreCoin extends AppCompatActivity {

    CryptoHelper cryptoHelper;
    ImageView backButton;
    ImageView facebookButton;
    ImageView twitterButton;
    TextView shareText;
    TextView coinText;
    /**
     * Parsed from the login JSON that LoginActivity saves under dataLoginKey. getData() supplies
     * the referral code and getConfigData() the share text.
     */
    ConfigResponse userInfo;

    /**
     * Request code for both Twitter share intents; the Facebook share passes 1 instead.
     */
    int requestCode = 501;
    boolean awaitingResult = false;

    /**
     * Presence check only. getPackageInfo throws NameNotFoundException when no package has that
     * name, which maps to false. The GET_ACTIVITIES flag only changes what the returned info
     * holds.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the same message as the Twitter and Facebook paths and lets the user pick any app
     * that accepts plain text.
     */
    private void shareReferral(){
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = "Lucky Wheel";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);

            String shareMessage = userInfo.getConfigData().getReferYourFriendShareText();
            String refCode = "\n\nMy Referral Code:" + userInfo.getData().getCode();
            shareMessage = shareMessage+ refCode+
                    "\n\nhttps://play.google.com/store/apps/details?id=" +
                            getPackageName()+ " \n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            String shareTitle = "choose one";
            // If building the message or opening the chooser throws, the exception is caught and
            // ignored, so the tap has no visible effect.
            startActivity(Intent.createChooser(sharingIntent, shareTitle));
        }catch (Exception e){

        }
    }

    /**
     * Finds the views, sets click handlers and fills the text views. userInfo must already be set,
     * since the intro text and all share handlers read the referral code.
     */
    private void bindViews(){
        backButton = findViewById(R.id.iv_back);
        facebookButton = findViewById(R.id.iv_fb);
        twitterButton = findViewById(R.id.iv_twitter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMoreCoin.this.finish();
            }
        });
        shareText = findViewById(R.id.tv_share_text);
        coinText = findViewById(R.id.tv_coin);
        shareText.setText("Share this awesome Lucky Wheel Game with your friends and you will get more coins by referring this game to keep playing game everyday." +
                "\nMy referral code is : "+userInfo.getData().getCode());
        coinText.setText("(Free 100+ coin by referring with your friends)");

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFacebook();

            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Twitter handler builds its message here and passes it in, while
                // shareReferral and shareToFacebook build theirs internally.
                String shareMessage = userInfo.getConfigData().getReferYourFriendShareText();
                String refCode = "\n\nMy Referral Code:" + userInfo.getData().getCode();
                shareMessage = shareMessage+ refCode+
                        "\n\nhttps://play.google.com/store/apps/details?id=" +
                        getPackageName() + " \n\n";
                shareToTwitter(shareMessage);
            }
        });

        ImageView shareReferralButton = findViewById(R.id.iv_share);

        shareReferralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareReferral();
            }
        });
    }

    /**
     * Hands banner loading to FacebookAdManager, with the layout's banner_container view as the
     * host.
     */
    private void loadBanner(Activity parent){
        FacebookAdManager.loadBannerAd(parent,findViewById(R.id.banner_container));
    }

    private void shareToTwitter(String shareText)
    {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");

        boolean twitterAppFound = false;

        // Lists activities that handle a plain-text ACTION_SEND. MATCH_DEFAULT_ONLY keeps only
        // those that can be started implicitly.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : matches)
        {
            // The first handler whose package starts with com.twitter.android is pinned with
            // setClassName, so that exact activity opens without a chooser.
            if (info.activityInfo.packageName.startsWith("com.twitter.android"))
            {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                twitterAppFound = true;
                break;
            }
        }
        try
        {
            if (twitterAppFound)
            {
                startActivityForResult(shareIntent,requestCode);
            }
            else
            {
                // No Twitter app: fall back to the web intent
                Intent intent = new Intent();
                // The web fallback carries the text in the URL's text query parameter, and
                // EXTRA_TEXT is added as well.
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setAction(Intent.ACTION_VIEW);
                String url = "https://twitter.com/intent/tweet?text=" + urlEncode(shareText);
                intent.setData(Uri.parse(url));
                startActivityForResult(intent,requestCode);
            }
        }
        catch (Exception e)
        {
            // Reached when starting either intent throws, for example when nothing can open the
            // tweet URL.
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Encodes for a URL query using UTF-8, so "a b&c" becomes "a+b%26c". Every Java platform must
     * support UTF-8, so the empty-string branch is not expected to run.
     */
    private String urlEncode(String s)
    {
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }

    /**
     * Runs only when com.facebook.katana is installed; otherwise it shows a toast and shares
     * nothing.
     */
    public void shareToFacebook() {
        if (isPackageInstalled("com.facebook.katana")) {

            // sharerText is used only by the web fallback below; the app path sends shareMessage.
            String sharerText = "Lucky Wheel Earn Daily Paytm and PayPal\nUse Referral Code: "+userInfo.getData().getCode()+"\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            String shareMessage = (userInfo.getConfigData().getReferYourFriendShareText());
            String refCode = "\n\nMy Referral Code:" + userInfo.getData().getCode();
            shareMessage = shareMessage+ refCode+"\n\nhttps://play.google.com/store/apps/details?id=" +getPackageName()+ " \n\n";
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            PackageManager pm = getPackageManager();
            boolean facebookAppFound = false;
            // Flag 0 also returns handlers without the default category. The first package whose
            // lowercased name starts with com.facebook.katana is set with setPackage, which leaves
            // the choice of activity to that app.
            List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    intent.setPackage(info.activityInfo.packageName);
                    facebookAppFound = true;
                    break;
                }
            }

            // The app is installed but offers no matching send handler, so this switches to a view
            // intent on the web sharer page with sharerText appended to the u parameter.
            if (!facebookAppFound) {
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + sharerText;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

            }
            awaitingResult = true;
            // Request code 1 keeps this request apart from the Twitter ones, which use
            // requestCode.
            startActivityForResult(intent,1);

        } else {
            Toast.makeText(this, "Facebook Not Installed.", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a VPN active the method returns before setContentView, so no views are bound and
        // only the blocked dialog shows.
        if(AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_morecoin);
        cryptoHelper = new CryptoHelper(this);
        Gson gson = new Gson();
        String dataLogin = AppUtils.getStringPref(this, PrefKeys.dataLoginKey);
        // Gson maps the same JSON that LoginActivity stores after a successful login.
        userInfo = gson.fromJson(dataLogin,ConfigResponse.class);

        // Must follow the parse above, because bindViews reads userInfo at once.
        bindViews();
        loadBanner(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the VPN check each time the screen returns to the foreground. Setup is already
        // done by then, so nothing returns early.
        if(AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

}
