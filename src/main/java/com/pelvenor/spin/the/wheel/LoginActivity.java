/*
 * Signs the user in with Google and sends them to the next screen based on the server's answer. A
 * tap starts the Google sign-in intent, and onActivityResult passes the result to
 * handleSignInResult. That sends the account fields to the server through ServerRequest as request
 * type 1, and onResponse picks the next screen. The account and login type are kept in fields
 * between the request and the response, because onResponse needs the account again to open a new
 * user's referral page. For a known user, the response is saved in preferences and checked for a
 * country code, maintenance mode and a required update before MainActivity opens. A rejected login
 * signs out of Google and shows the server's message.
 */
package com.pelvenor.spin.the.wheel;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.UserExistResponse;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,JsonResponseListener {

    /**
     * Request code that routes the Google sign-in result to handleSignInResult in
     * onActivityResult.
     */
    private static final int signInRequestCode = 7;
    /**
     * Set by sendLoginRequest and saved to preferences as text after a successful login; 2 is the
     * Google path.
     */
    int loginType = 0;
    ImageView googleSignInButton;
    TextView problemHelpText;
    TextView moreHelpText;
    /**
     * Public and static, so the last copied report text stays reachable through the class after
     * the help text is tapped.
     */
    public static String problemText;
    CryptoHelper cryptoHelper;
    GoogleSignInAccount signInAccount;
    private GoogleApiClient apiClient;
    SweetAlertDialog progressDialog;
    JSONObject pendingJson;
    /**
     * Passes the Google profile to ReferralActivity for a new user and closes this screen.
     * Concatenating with an empty string turns each value into a String, so a missing display name
     * or email arrives as the text null. The photo URL stays empty when the account has none.
     */
    private void openReferral(GoogleSignInAccount account) {

        String profilePicUrl = "";
        if (account.getPhotoUrl() != null){
            profilePicUrl = profilePicUrl + account.getPhotoUrl().toString();
        }
        Intent intent = new Intent(LoginActivity.this,ReferralActivity.class);
        intent.putExtra(PrefKeys.nameKey,""+account.getDisplayName());
        intent.putExtra(PrefKeys.usernameKey,""+ account.getEmail());
        intent.putExtra(PrefKeys.profilePictureKey,""+profilePicUrl);
        intent.putExtra(PrefKeys.fbTokenKey,"");
        intent.putExtra(PrefKeys.glTokenKey,account.getId());
        intent.putExtra("id_token",account.getIdToken());
        // The login type travels here as an int, while onResponse saves it to preferences as a
        // string.
        intent.putExtra(PrefKeys.loginTypeKey,2);

        startActivity(intent);
        finish();
    }

    private void openLink(String url){
        // Clears the saved login flag, login JSON and login type before leaving, so the stored
        // session is dropped.
        AppUtils.saveBoolean(this, PrefKeys.isLoginKey,false);
        AppUtils.saveString(this,PrefKeys.dataLoginKey,"");
        AppUtils.saveString(this,PrefKeys.loginTypeKey,"");
        if(url.toLowerCase().trim().contains("http://play.google.com")){
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store activity out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT|
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            finish();
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Stores its arguments in fields for onResponse, then fills the request parameters and posts
     * them. Only loginType 2 adds the Google profile, ID token and account id. Every call adds the
     * extras JSON and the saved push token, which stays empty until storeOneSignalUserId has saved
     * one.
     */
    private void sendLoginRequest(int loginType,GoogleSignInAccount account, JSONObject json){
        
        this.loginType = loginType;
        this.pendingJson = json;
        this.signInAccount = account;
        RequestParams requestParams  = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this,this);
        
        if(loginType==2){
            String profilePicUrl = "";
            if (account.getPhotoUrl() != null){
                profilePicUrl = profilePicUrl + account.getPhotoUrl().toString();
            }
            requestParams.put(PrefKeys.nameKey,account.getDisplayName());
            requestParams.put(PrefKeys.usernameKey,account.getEmail());
            requestParams.put(PrefKeys.profilePictureKey,""+profilePicUrl);
            requestParams.put("user_app_id",account.getIdToken());
            requestParams.put(PrefKeys.glTokenKey,account.getId());
        }
        requestParams.put(PrefKeys.extrasKey, AppUtils.getEmptyJsonString(this));
        requestParams.put(PrefKeys.tokenKey,AppUtils.getStringPref(this,PrefKeys.tokenKey));
        try {
            // The endpoint path is getApiKey decrypted by CryptoHelper with _new appended. Request
            // type 1 is the value onResponse matches.
            String path = CryptoHelper.decryptWithContext(getApiKey(),this);
            serverRequest.sendRequest(true,path+"_new",requestParams,1);
        } catch (Exception e) {
            // If decryption or sending throws, the trace is printed and the login goes no further,
            // so no screen change follows.
            e.printStackTrace();
        }
        
    }

    /**
     * The push ids arrive asynchronously. Only the registration id is kept, under the same
     * tokenKey that sendLoginRequest sends.
     */
    private void storeOneSignalUserId() {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userID, String regID) {
                AppUtils.saveString(LoginActivity.this, PrefKeys.tokenKey,regID);
            }
        });

    }

    /**
     * Signs the Google account out of apiClient so a rejected login does not stay signed in; the
     * result is ignored.
     */
    private void signOutGoogle(){
        Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }

    /**
     * On success the account goes to the server as login type 2 with no extra JSON. On failure an
     * error dialog shows and nothing is sent.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) { // Google Sign In Successful
            GoogleSignInAccount mGoogleSignInAccount = result.getSignInAccount(); // Retrieve Google Sign In Account
            sendLoginRequest(2,mGoogleSignInAccount,null);
        }
        else { // Google Sign In Failed
            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Something went wrong!")
                    .show();
        }

    }

    /**
     * Asks for the email and an ID token for the web client id; both are later sent to the server.
     * enableAutoManage ties the client's connection to this activity's lifecycle and reports
     * failures to onConnectionFailed.
     */
    private void buildGoogleClient(){
        GoogleSignInOptions mGoogleSignInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                                .build();

        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(LoginActivity.this, LoginActivity.this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions)
                .build();
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed in onActivityResult, whatever the
     * outcome.
     */
    private void startGoogleSignIn(){
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        startActivityForResult(signInIntent, signInRequestCode);
    }

    public void bindViews(){
        // The sign-in button uses the iv_fb view id.
        googleSignInButton = findViewById(R.id.iv_fb);
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

        problemHelpText = findViewById(R.id.tv_problem_help);
        moreHelpText = findViewById(R.id.tv_more_help);

        moreHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoginActivity.this,ContactUsActivity.class);
                startActivity(intent);
            }
        });

        problemHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds the report on each tap from the Android ID and the values from
                // AppUtils.getGsfId and AppUtils.getSerialNumber, then copies it to the clipboard
                // as plain text.
                problemText = "";
                problemText += "Spin The Wheel Login problem is \n\n";
                problemText += "Limp Bost Ser ID :";
                problemText += Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                problemText +="\nLGonel Bser SFID :"+ AppUtils.getGsfId(LoginActivity.this);
                problemText += "\nLBSerial Text :"+ AppUtils.getSerialNumber();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", problemText);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getApplicationContext(), "Problem Copied", Toast.LENGTH_SHORT).show();

            }
        });

        TextView privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("webpage", "https://policy.example/privacy");
                intent.putExtra("name", "Privacy Policy");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a VPN active the method returns before the layout, Google client and progress
        // dialog are created.
        if(AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_login);
        cryptoHelper = new CryptoHelper(this);
        bindViews();
        buildGoogleClient();
        // The push token is fetched only while the stored token equals the empty string.
        if(AppUtils.getStringPref(this, PrefKeys.tokenKey).equals("")){
            storeOneSignalUserId();
        }
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Connection failures reported by the auto-managed client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {  // Connection Failed

    }

    @Override
    public void onResponse(JSONObject response, int requestType) {
        
        // Only request type 1, the login call from sendLoginRequest, is handled; any other type is
        // ignored.
        if(requestType==1){
            // user Login or Registered
            Gson gson = new Gson();
            // The same response is parsed twice: UserExistResponse for status, user state and
            // message, and ConfigResponse for user data and app config.
            UserExistResponse resp = gson.fromJson(response.toString(),UserExistResponse.class);
            if(resp.getStatus()==1){ // Status 1 means Login successful
                if(resp.getIsUserExist()==1){ // 1 means user already exists (user info will be saved in local memory)
                    // The ConfigResponse parsed here and the raw JSON saved just below under
                    // dataLoginKey hold the same data that GetMoreCoin parses again.
                    ConfigResponse config = gson.fromJson(response.toString(),ConfigResponse.class);
                    // save json string in local
                    AppUtils.saveString(this,PrefKeys.dataLoginKey,response.toString());
                    AppUtils.saveString(this,PrefKeys.loginTypeKey,""+loginType);
                    AppUtils.saveBoolean(this,PrefKeys.isLoginKey,true);

                    //check for country code present in response or not
                    if(TextUtils.isEmpty(config.getData().getCountryCode())){
                        // TextUtils.isEmpty treats both a null and an empty country code as
                        // missing, so the user picks a country before any other check runs.
                        Intent mIntent = new Intent(LoginActivity.this,CountryCodeActivity.class);
                        startActivity(mIntent);
                        finish();
                        return;
                    }
                    if(config.getData().getCountryCode().equals("")){
                        Intent mIntent = new Intent(LoginActivity.this,CountryCodeActivity.class);
                        startActivity(mIntent);
                        finish();
                        return;
                    }
                    // Stored in a static field of AppUtils for use elsewhere in the app.
                    AppUtils.countryCode = config.getData().getCountryCode();
                    int is_daily_spin_jp_show = 0;
                    try{
                        // Read from the raw JSON. When the key is missing or not an int, the
                        // exception is ignored and 0 is passed on.
                        is_daily_spin_jp_show = response.getInt("is_daily_spin_jp_show");
                    }catch (Exception e){

                    }
                    // isAppLive must equal 1, ignoring case, or the maintenance screen opens with
                    // the new app link. Next, the update dialog shows unless at least one of
                    // versionCode, versionCodeOld and appUpdateNew equals 6.0, ignoring case. For
                    // example, 7.0, 5.0 and 7.0 force the dialog, while 7.0, 6.0 and 7.0 open
                    // MainActivity.
                    if(!config.getConfigData().getIsAppLive().equalsIgnoreCase("1")) {  // check server maintenance
                        Intent mIntent = new Intent(LoginActivity.this, ServerUnderMaintanceActivity.class);
                        mIntent.putExtra("link",config.getConfigData().getNewAppLink());
                        startActivity(mIntent);
                        finish();
                    }else if(!config.getConfigData().getVersionCode().equalsIgnoreCase("6.0")
                            && !config.getConfigData().getVersionCodeOld().equalsIgnoreCase("6.0") && !config.getConfigData().getAppUpdateNew().equalsIgnoreCase("6.0")){ // Check for force update
                        // Force Updating
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle("Update App")
                                    .setCancelable(false)
                                    .setMessage("Please update new version")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The update link goes through openLink, which also
                                            // clears the saved login.
                                            openLink(config.getConfigData().getUpdateAppUrl());
                                        }
                                    })
                                    .setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Exit closes only this activity. The dialog cannot be
                                            // cancelled, so the user must choose a button.
                                            finish();
                                        }
                                    })
                                    .show();

                        }else{
                        // Start Home Activity
                        Intent mIntent = new Intent(LoginActivity.this,MainActivity.class);
                        // Passes on the flag read above, which is 0 when absent.
                        mIntent.putExtra("is_daily_spin_jp_show", is_daily_spin_jp_show);
                        startActivity(mIntent);
                        finish();
                    }
                }else if(resp.getIsUserExist()==2){ // 2 means new user login (user info will redirect to ReferralActivity)
                    //new user open referral page
                    openReferral(signInAccount);
                }else{
                    // Any other user state signs out of Google and shows the server message under
                    // a generic title.
                    signOutGoogle();
                    AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), resp.getMsg());
                }
            }
            else{
                // A status other than 1 is handled the same way.
                signOutGoogle();
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops),resp.getMsg());
            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning request dismisses the progress dialog that startGoogleSignIn opened.
        if(progressDialog.isShowing()){
            if (progressDialog != null) {
                progressDialog.dismissWithAnimation();
            }
        }
        if (requestCode == signInRequestCode) {  // Google Login Request
            // getSignInResultFromIntent turns the returned data into the result that
            // handleSignInResult checks.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the VPN check each time the screen returns to the foreground.
        if(AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this,getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Returns the fixed string that sendLoginRequest decrypts into the login endpoint path.
     */
    public String getApiKey() {
        return "mub0ijYRjlxWGTozgnrhX+DX7jqr/e/u+tpV9HlpF33fCbt/9q09t9D6KHEj+VPVCaXz7yFPwS7V0ZqDAgt6yw==";
    }
}
