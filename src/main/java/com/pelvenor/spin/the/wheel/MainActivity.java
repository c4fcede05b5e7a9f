/*
 * Runs the signed-in main screen of a rewards wheel app. onCreate rebuilds the user and config
 * record from JSON saved under PrefKeys.dataLoginKey, seeds coin preferences from it, and then
 * builds the drawer, the banner, the home fragment and the Google sign-in client, in that order.
 * That parsed userResponse is the shared state that nearly every drawer action reads, so it must
 * be set before initViews or any menu handler runs. Drawer picks either start other activities or
 * swap fragments in R.id.container, checked first against network state and the user's isActive
 * flag. Logout sends a request through ServerRequest, and the JSON reply comes back through
 * onResponse with flag 1, which clears the login preferences and restarts at LoginActivity.
 */
package com.pelvenor.spin.the.wheel;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.ads.MoreAppItem;
import com.pelvenor.spin.the.wheel.fragments.ContactUsFragment;
import com.pelvenor.spin.the.wheel.fragments.HomeFragment;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.ResultResponse;
import com.pelvenor.spin.the.wheel.mycoin.DimondHistoryListActivity;
import com.pelvenor.spin.the.wheel.mycoin.MyPofileINActivity;
import com.pelvenor.spin.the.wheel.mycoin.MyProfileOutActivity;
import com.pelvenor.spin.the.wheel.mycoin.NotEngoughCoinsActivity;
import com.pelvenor.spin.the.wheel.mycoin.PinkDiamondActivity;
import com.pelvenor.spin.the.wheel.mycoin.WhiteDiamondActivity;
import com.pelvenor.spin.the.wheel.supportinquirey.UserHelpActivity;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.MenuFont;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonResponseListener so that ServerRequest, built with this activity as its listener,
 * can deliver the logout reply to onResponse. It also implements the connection-failure listener
 * because enableAutoManage in initGoogleSignIn registers this activity as that listener.
 */
public class MainActivity extends AppCompatActivity implements JsonResponseListener,
        GoogleApiClient.OnConnectionFailedListener {

    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    ImageView profileImage;
    ConfigResponse userResponse;
    TextView nameView, referralCodeView;
    GoogleApiClient googleClient;

    /**
     * Static, so its value is shared across instances and outlives this activity. onCreate
     * overwrites it from the launching intent's is_daily_spin_jp_show extra, which defaults to 0
     * when absent.
     */
    public static int jackpotFlag=0;
    CryptoHelper cryptoHelper;
    // passed through CryptoHelper to build the logout request
    String encodedValue = "mub0ijYRjlxWGTozgnrhXwGvtljhLVlVHjfyogp+xn8Jre/HClbqjz0BsDj6PwDAs03mpAEA/xGxUN1kiTLgPA==";

    /**
     * The sign-in client registered through enableAutoManage requires this listener; the body
     * takes no action when the connection fails.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Rebuilds the item's title as a SpannableString, puts a ProductSans-Medium typeface span and
     * the gold colour span over its full length, and sets it back on the item. The font is loaded
     * from assets again on each call, which means once per styled menu item.
     */
    private void applyMenuFont(MenuItem mi) {
        Typeface tfFont = Typeface.createFromAsset(getAssets(), "ProductSans-Medium.ttf");
        SpannableString mNewTitle =new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new MenuFont("", tfFont), 0, mNewTitle.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan( ContextCompat.getColor(this, R.color.gold)), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);
    }

    /**
     * Reuses PrivacyPolicyActivity as a general page viewer; only the webpage URL taken from the
     * config and the name extra decide what it shows.
     */
    private void openAboutPage() {
        Intent i = new Intent(this, PrivacyPolicyActivity.class);
        i.putExtra("webpage", userResponse.getConfigData().getAboutUsLink());
        i.putExtra("name","About Us");
        startActivity(i);
    }

    /**
     * replace leaves a single fragment in the container, and because the transaction is not added
     * to the back stack, Back leaves the activity instead of returning to the previous fragment.
     */
    private void showContactFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, new ContactUsFragment());
        ft.commit();
    }

    private void showHomeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, new HomeFragment());
        ft.commit();
    }

    /**
     * Same viewer as openAboutPage, pointed at the privacy policy link from the config record.
     */
    private void openPrivacyPolicy() {
        Intent i = new Intent(this, PrivacyPolicyActivity.class);
        i.putExtra("webpage", userResponse.getConfigData().getPrivacyPolicyLink());
        i.putExtra("name","Privacy Policy");
        startActivity(i);
    }

    /**
     * Tries the store app first through a market: URI. The flags keep that page out of history and
     * open it as its own document task.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {

            // Reached only when no installed app handles market: URIs; the web listing for the
            // same package name is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Builds the share text in three parts: the config's share text, then a blank line and the
     * user's referral code, then the store listing for this package. For example, code AB12
     * produces "<share text>\n\nMy Referral Code:AB12\n\n<store URL> \n\n".
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Lucky Wheel");
        String shareBody = this.userResponse.getConfigData().getReferYourFriendShareText();

        String referralCode = userResponse.getData().getCode();

        shareBody = shareBody + "\n\nMy Referral Code:" + referralCode;
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                shareBody + "\n\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n");
        // The chooser is shown on every share, even when the user has set a default app for plain
        // text.
        startActivity(Intent.createChooser(shareIntent, "choose one"));
    }

    /**
     * isActive is a string flag. Only "1" counts as active here, and isBlockedUser treats only "2"
     * as blocked. Any other value is neither, and in that case the three gated drawer actions do
     * nothing.
     */
    private boolean isActiveUser() {
        if (userResponse.getData().getIsActive().equalsIgnoreCase("1")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isBlockedUser() {
        if (userResponse.getData().getIsActive().equalsIgnoreCase("2")) {
            return true;
        } else {
            return false;
        }

    }


    // initialize views
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);
        // A null tint list keeps each menu icon's own colours instead of tinting them with the
        // theme.
        navigationView.setItemIconTintList(null);

        View navHeader = navigationView.getHeaderView(0);


        nameView = navHeader.findViewById(R.id.tv_name);
        // Concatenating with an empty string turns a null name into the literal text "null"
        // instead of throwing.
        nameView.setText("" + userResponse.getData().getName());

        referralCodeView = navHeader.findViewById(R.id.tv_referelcode);
        referralCodeView.setText("Referral Code: " + userResponse.getData().getCode());

        profileImage = navHeader.findViewById(R.id.iv_profile);
        LinearLayout profileLayout = navHeader.findViewById(R.id.lnr_profile);
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // The header click chooses the profile screen from the static
                // AppUtils.countryCode. The menu choice further down uses the stored user's
                // country code instead.
                if (AppUtils.countryCode.equalsIgnoreCase("IN")) {
                    Intent intent = new Intent(MainActivity.this, MyPofileINActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, MyProfileOutActivity.class);
                    startActivity(intent);
                }
            }
        });
        // An icon that is exactly empty, or "#" after trimming, shows the bundled ic_user
        // drawable; for example, " # " gets the placeholder. Any other value is handed to Glide as
        // a URL string.
        if (userResponse.getData().getIcon().equalsIgnoreCase("")||
                userResponse.getData().getIcon().trim().equalsIgnoreCase("#")) {
            Glide.with(this)
                    .load(R.drawable.ic_user)
                    .into(profileImage);
        } else {
            Glide.with(this)
                    .load("" + userResponse.getData().getIcon())
                    .into(profileImage);
        }
        // India users get R.menu.drawer and everyone else gets drawer_out. The menu is cleared
        // first so the inflated items replace the existing ones rather than being added after
        // them.
        if (userResponse.getData().getCountryCode().equals("IN")) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.drawer);
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.drawer_out);
        }
        // loadMoreApps only starts a background fetch and returns at once. applyMenuFonts has to
        // come after the inflation above, because it styles the items that were just inflated.
        loadMoreApps();
        // Apply font-family to Menu Items
        applyMenuFonts();
    }

    /**
     * Empties the static MoreAppsActivity.apps list right away and refills it when the reply
     * arrives. Entries are added only if the reply's status is "1" and ads_data holds a JSON array
     * as text. A failed request leaves the list empty.
     */
    private void loadMoreApps(){
        AsyncHttpClient client = new AsyncHttpClient();
        MoreAppsActivity.apps.clear();
        String url = CommonUtils.baseUrl + "apis/getAdsApps/" + getPackageName();
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // ads_data is read as a string and parsed again as an array. For example,
                    // "[{...},{...}]" adds two MoreAppItem entries.
                    if (response != null && response.getString("status").equals("1")) {
                        String jsonArString = response.optString("ads_data");
                        JSONArray jsonAr = new JSONArray(jsonArString);
                        for (int i = 0; i < jsonAr.length(); i++) {
                            MoreAppItem empDetailModel = new MoreAppItem(jsonAr.getJSONObject(i));
                            MoreAppsActivity.apps.add(empDetailModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Uses the client created in initGoogleSignIn. The result callback is empty, so the logout
     * flow in onResponse goes on without waiting for the sign-out result.
     */
    private void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleClient).setResultCallback(
                new ResultCallback<Status>(){
                    @Override
                    public void onResult(Status status){

                    }
                });
    }


    /**
     * Requests the email and an ID token for the configured web client id. enableAutoManage ties
     * connecting and disconnecting to this activity's lifecycle. This runs last in onCreate, so
     * googleClient stays null until then.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken( getString( R.string.default_web_client_id ))
                .build();

        // setup google signin client object
        googleClient = new GoogleApiClient.Builder(this)
                .enableAutoManage( this, this )
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    // setup ad banner
    private void setupBanner() {
        // The banner helper fills banner_container in this layout; it runs only after
        // setContentView in onCreate.
        LinearLayout adContainerView = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(MainActivity.this, adContainerView);
    }

    //Setup drawer
    private void setupDrawer() {

        // Set the Item Click Listener
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Toggles the checked state and closes the drawer before anything else. With no
            // network it shows a dialog offering the wireless settings or closing the activity,
            // and it handles no item. Every path returns true, so the selection is always
            // consumed.
            @Override
            public boolean onNavigationItemSelected(MenuItem menuitem) {
                menuitem.setChecked(!menuitem.isChecked());
                drawerLayout.closeDrawers();

                //first check if Internet not connected
                if (!AppUtils.isNetworkConnected(MainActivity.this)) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Internet Not Connected!")
                            .setMessage(R.string.internet_check)
                            .setCancelable(true)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .show();
                    // Returning here skips the switch entirely, so the chosen item has to be
                    // picked again once the device is back online.
                    return true;
                }


                switch (menuitem.getItemId()) {
                    case R.id.menu_coinrate_ctod:
                        openPinkDiamond();
                        return true;
                    case R.id.menu_transfer:
                        openWhiteDiamond();
                        return true;
                    case R.id.menu_payment_history:
                        openPaymentHistory();
                        return true;
                    // Opens the same country-dependent profile screen as the header click, again
                    // using the static AppUtils.countryCode.
                    case R.id.menu_balance:
                        if (AppUtils.countryCode.equalsIgnoreCase("IN")) {
                            Intent intent = new Intent(MainActivity.this, MyPofileINActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, MyProfileOutActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    case R.id.menu_notification:
                        Intent intent = new Intent(MainActivity.this, AlertActivity.class);
                        startActivity(intent);
                        return true;
                    case R.id.menu_home:
                        showHomeFragment();
                        return true;
                    case R.id.menu_contact:
                        showContactFragment();
                        return true;
                    case R.id.menu_help:
                        Intent helpIntent = new Intent(MainActivity.this, UserHelpActivity.class);
                        startActivity(helpIntent);
                        return true;

                    case R.id.menu_teamlevel:
                        Intent teamIntent = new Intent(MainActivity.this, MyTeamActivity.class);
                        startActivity(teamIntent);
                        return true;

                    case R.id.menu_about:
                        openAboutPage();
                        return true;
                    case R.id.menu_share:
                        shareApp();
                        return true;
                    case R.id.menu_rate:
                        rateApp();
                        return true;
                    case R.id.menu_earn_more:
                        Intent earnMoreIntent = new Intent(MainActivity.this, GetMoreCoin.class);
                        startActivity(earnMoreIntent);
                        return true;
                    case R.id.menu_privacy:
                        openPrivacyPolicy();
                        return true;
                    case R.id.menu_logout:
                        logout();
                        return true;

                    // Any item id without a case here shows a generic toast.
                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        return true;
                }

            }
        });


        //Setup drawer toggle
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.openDrawer, R.string.closeDrawer);
        // Registers the toggle as the drawer's listener. syncState then makes the toolbar's drawer
        // icon match the drawer's current state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Walks only two levels, each top-level item and the items of its direct submenu, and styles
     * submenu items before their parent.
     */
    public void applyMenuFonts() {
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            // items of a submenu
            SubMenu sm = mi.getSubMenu();
            if (sm != null && sm.size() > 0) {
                for (int j = 0; j < sm.size(); j++) {
                    applyMenuFont(sm.getItem(j));
                }
            }
            //the menu item
            applyMenuFont(mi);
        }
    }

    /**
     * The request is sent only when the user confirms. Its string argument is produced by
     * decrypting encodedValue at that moment, and flag 1 lets onResponse recognise the reply. Any
     * exception from decrypting or sending is printed, and the user stays logged in.
     */
    public void logout() {
        RequestParams requestParams = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(MainActivity.this,MainActivity.this);
        new AlertDialog.Builder(this)
                .setTitle("Logout ?")
                .setMessage("Are you sure to logout?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            serverRequest.sendRequest(true,CryptoHelper.decryptWithContext(encodedValue, MainActivity.this),requestParams,1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setNegativeButton("No", null )
                .show();
    }



    /**
     * coinCount is the saved coin_count preference, falling back to the user's unpaid total. The
     * pink screen opens for an active user when the pink minimum is no more than either coinCount
     * or coinLimit; for example, a minimum of 500 with coinCount 300 and coinLimit 600 passes on
     * the limit. Otherwise, active users see NotEngoughCoinsActivity and blocked users get an
     * alert. parseInt throws on coin strings that are not numeric.
     */
    void openPinkDiamond() {

        String coinCount = AppUtils.getStringPrefOrDefault(MainActivity.this, "coin_count",
                userResponse.getData().getTotalCoinUnpaid());
        int coinLimit = Integer.parseInt(userResponse.getData().getCoinLimit());
        if (isActiveUser() && (userResponse.getConfigData().getMinimumCoinPink() <= Integer.parseInt(coinCount) || userResponse.getConfigData().getMinimumCoinPink() <= coinLimit)) {
            Intent intent = new Intent(MainActivity.this, PinkDiamondActivity.class);
            startActivity(intent);
        } else {
            if (isActiveUser()) {
                startActivity(new Intent(MainActivity.this, NotEngoughCoinsActivity.class));
            } else if (isBlockedUser()) {
                showAlert("You are block please contact to admin");
            }

        }
    }

    /**
     * Uses the same rule as openPinkDiamond, checked against the white-diamond minimum. For
     * example, a minimum of 1000 with coinCount 1200 opens WhiteDiamondActivity whatever coinLimit
     * is.
     */
    void openWhiteDiamond() {

        String coinCount = AppUtils.getStringPrefOrDefault(MainActivity.this, "coin_count",
                userResponse.getData().getTotalCoinUnpaid());
        int coinLimit = Integer.parseInt(userResponse.getData().getCoinLimit());
        if (isActiveUser() && (userResponse.getConfigData().getMinimumCoinWhite() <= Integer.parseInt(coinCount) || userResponse.getConfigData().getMinimumCoinWhite() <= coinLimit)) {
            Intent intent = new Intent(MainActivity.this, WhiteDiamondActivity.class);
            startActivity(intent);
        } else {
            if (isActiveUser()) {
                startActivity(new Intent(MainActivity.this, NotEngoughCoinsActivity.class));
            } else if (isBlockedUser()) {
                showAlert("You are block please contact to admin");
            }

        }
    }


    /**
     * History needs only active status, with no coin threshold. Blocked users get an alert, and
     * any other status does nothing.
     */
    void openPaymentHistory() {

        if (isActiveUser()) {
            startActivity(new Intent(MainActivity.this, DimondHistoryListActivity.class));
        } else if (isBlockedUser()) {
            showAlert("You are block please contact to admin");
        }
    }

    /**
     * Depends on the toolbar having been set as the action bar in onCreate.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Cannot be cancelled by Back or by tapping outside; only the OK button dismisses it.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Alert");
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        //Creating dialog box
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles only flag 1, the logout reply, which Gson maps to ResultResponse. Any other status
     * shows the server's msg in an alert.
     */
    @Override
    public void onResponse(JSONObject resp, int flag) {
        if (flag == 1) {
            ResultResponse resultResponse = new Gson().fromJson(resp.toString(), ResultResponse.class);
            if (resultResponse.getStatus() == 1) {
                signOutGoogle();
               /* The user is successfully logged out. Clear their data and redirect them to login page*/
                AppUtils.saveBoolean(MainActivity.this, PrefKeys.isLoginKey, false);
                AppUtils.saveString(MainActivity.this, PrefKeys.dataLoginKey, "");
                AppUtils.saveString(MainActivity.this, PrefKeys.loginTypeKey, "");
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // CLEAR_TOP together with NEW_TASK, followed by finish, removes this screen so
                // Back from the login page cannot return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                AppUtils.showAlert(MainActivity.this, this.getResources().getString(R.string.msg_oops), resultResponse.getMsg());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer. The default back handling runs only when the
        // drawer is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isVpnActive(MainActivity.this)) {
            AppUtils.showBlockedDialog(this,getString(R.string.msg_alert_root_vpn));
            return;
        } else {
            setContentView(R.layout.activity_main);
            cryptoHelper = new CryptoHelper(MainActivity.this);
            String configData = AppUtils.getStringPref(MainActivity.this, PrefKeys.dataLoginKey);
            // Requires a complete login record saved under dataLoginKey; the lines below read its
            // data without null checks.
            this.userResponse = new Gson().fromJson(configData, ConfigResponse.class);


            // Resets the coin preferences each time the activity is created. coin_count takes the
            // unpaid total, which the diamond checks read back; total_coin takes the parsed
            // balance; and total_remaining is set to 0.
            AppUtils.saveString(MainActivity.this, "coin_count", this.userResponse.getData().getTotalCoinUnpaid());
            AppUtils.saveInt(MainActivity.this, "total_coin", Integer.parseInt(this.userResponse.getData().getTotalCoinBalance()));
            AppUtils.saveInt(MainActivity.this, "total_remaining", 0);


            jackpotFlag=getIntent().getIntExtra("is_daily_spin_jp_show",0);

            initViews();
            setupBanner();
            setSupportActionBar(toolbar);
            setupDrawer();
            showHomeFragment();
            isActiveUser();
            initGoogleSignIn();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Returns true for the help and notification items. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_main_help:
                Intent helpIntent = new Intent(MainActivity.this, UserHelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.menu_main_notification:
                Intent notificationIntent = new Intent(MainActivity.this, AlertActivity.class);
                startActivity(notificationIntent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Runs on every resume, including right after onCreate and when returning from the settings
     * screen that the offline dialog opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(MainActivity.this)) {
            AppUtils.showBlockedDialog(this,getString(R.string.msg_alert_root_vpn));
            return;
        }
        // The if has no braces, so it guards the entire builder chain. The dialog cannot be
        // cancelled, which leaves only the settings button or finishing the activity.
        if (!AppUtils.isNetworkConnected(MainActivity.this))
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(getString(R.string.internet_check))
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
    }
}
