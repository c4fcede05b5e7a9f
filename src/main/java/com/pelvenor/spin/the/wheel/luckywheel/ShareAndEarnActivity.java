/*
 * Shows the referral spin reward read from the stored login data and offers a share button. The
 * share button sends a plain-text invitation containing the referral code and the app's store
 * listing address. onCreate must deserialize the stored config into userData before setupViews,
 * because setupViews reads it at once.
 */
package com.pelvenor.spin.the.wheel.luckywheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

public class ShareAndEarnActivity extends AppCompatActivity {
    ImageView backButton;
    TextView referFriendText;
    /**
     * Parsed from the JSON saved under PrefKeys.dataLoginKey; setupViews needs it to be non-null.
     */
    ConfigResponse userData;
    TextView spinWinText,shareButton;

    private void setupViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spinWinText = findViewById(R.id.tv_spin_win);
        referFriendText = findViewById(R.id.tv_refer_friend);
        shareButton = findViewById(R.id.tv_share);
        // Both labels show the same getReferSpinCount value.
        spinWinText.setText(""+userData.getConfigData().getReferSpinCount());
        referFriendText.setText(""+userData.getConfigData().getReferSpinCount());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any failure while building or launching the share intent is swallowed, so the
                // tap does nothing.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The message is the configured share text, a line with the referral code,
                    // then a Play Store listing address built from getPackageName().
                    String shareMessage = userData.getConfigData().getReferYourFriendShareText()+"\n referral code:"+userData.getData().getCode();
                    shareMessage = shareMessage + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // A chooser lets the user pick the target app instead of relying on a default.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
    }

    private void setupBannerAd(Activity activity) {
        LinearLayout adxLayout = findViewById(R.id.banner_container);

        FacebookAdManager.loadBannerAd(activity, adxLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Root/VPN check; skip setup when detected
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
            // Returning here skips setContentView, so none of the views exist for this instance.
            return;
        }
        setContentView(R.layout.activity_share_earn);
        Gson gson = new Gson();
        String dataStr = AppUtils.getStringPref(this, PrefKeys.dataLoginKey);
        // Gson returns null when the stored string is null, so a saved login payload is a
        // precondition for the screen.
        userData = gson.fromJson(dataStr, ConfigResponse.class);
        setupViews();
        setupBannerAd(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home action finishes the activity, and the event still goes on to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();

        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
        }

    }
}
