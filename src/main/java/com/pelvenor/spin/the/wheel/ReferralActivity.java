/*
 * Referral step after Google login. It shows the name, email and picture from the extras, and its
 * submit button sends a login request with a "refer_code" field added. It extends LoginActivity,
 * so LoginActivity's onCreate setup runs first. The request is also sent with this activity as its
 * listener, so the reply comes back into LoginActivity's handling.
 */
package com.pelvenor.spin.the.wheel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * New user after Google login: shows the account LoginActivity passed in the extras and asks for
 * an optional referral code, then sends the same login request with the code added. It extends
 * LoginActivity so the reply goes through LoginActivity.onResponse (request type 1) and is routed
 * the same way: country choice, maintenance, force update or home.
 */
public class ReferralActivity extends LoginActivity {

    EditText referralCodeInput;
    Button submitButton;

    /**
     * Builds the params, decrypts the endpoint path from getApiKey() with CryptoHelper, and
     * appends "_new" to it. The final 1 is the request type that comes back with the reply. Any
     * exception while decrypting or sending is only printed, so the user sees nothing and can tap
     * again.
     */
    private void sendReferralLogin() {
        RequestParams requestParams = new RequestParams();
        ServerRequest serverRequest = new ServerRequest(this, this);
        // The same fields sendLoginRequest sends for this login type, taken from the extras.
        if (loginType == 2) {
            // Only login type 2 adds these account fields. With any other type the request carries
            // just the extras, the token and the refer code.
            requestParams.put(PrefKeys.nameKey, getIntent().getStringExtra(PrefKeys.nameKey));
            requestParams.put(PrefKeys.usernameKey, getIntent().getStringExtra(PrefKeys.usernameKey));
            requestParams.put(PrefKeys.profilePictureKey, getIntent().getStringExtra(PrefKeys.profilePictureKey));
            requestParams.put("user_app_id", getIntent().getStringExtra("id_token"));
            requestParams.put(PrefKeys.glTokenKey, getIntent().getStringExtra(PrefKeys.glTokenKey));
        }
        // These three are sent for every login type. The token is read from preferences, and a
        // blank referral input is trimmed to an empty refer_code.
        requestParams.put(PrefKeys.extrasKey, AppUtils.getEmptyJsonString(this));
        requestParams.put(PrefKeys.tokenKey, AppUtils.getStringPref(this, PrefKeys.tokenKey));
        requestParams.put("refer_code", referralCodeInput.getText().toString().trim());
        try {
            String path = CryptoHelper.decryptWithContext(getApiKey(), this);
            serverRequest.sendRequest(true, path + "_new", requestParams, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LoginActivity's onCreate runs the VPN check and builds the CryptoHelper, the Google
        // client (signed out again when the server refuses) and the progress dialog.
        super.onCreate(savedInstanceState);
        // Repeats the check from LoginActivity's onCreate. Returning skips setContentView, so none
        // of this screen's views are built.
        if (AppUtils.isVpnActive(this)) {
            return;
        }
        setContentView(R.layout.activity_referral);
        // loginType is inherited from LoginActivity. When the extra is missing it defaults to 2,
        // the type for which sendReferralLogin adds the account fields.
        loginType = getIntent().getIntExtra(PrefKeys.loginTypeKey, 2);
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText("Referral Code");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra(PrefKeys.nameKey));
        ((TextView) findViewById(R.id.tv_email)).setText(getIntent().getStringExtra(PrefKeys.usernameKey));
        String picture = getIntent().getStringExtra(PrefKeys.profilePictureKey);
        // A missing or empty picture URL skips Glide and leaves the layout's own image.
        if (picture != null && !picture.isEmpty()) {
            Glide.with(this).load(picture).placeholder(R.drawable.ic_user)
                    .into((CircleImageView) findViewById(R.id.iv_profile));
        }
        referralCodeInput = findViewById(R.id.et_referral_code);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReferralLogin();
            }
        });
    }
}
