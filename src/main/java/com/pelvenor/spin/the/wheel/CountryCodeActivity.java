/*
 * Asks for a country when the stored login data has none, sends it to the server, and on success
 * stores the reply as the new login data and opens MainActivity. onCreate reads the saved
 * ConfigResponse. An empty country code shows a spinner filled from the countries.json asset;
 * otherwise the stored code is preselected and the spinner hidden. Pressing submit shows an
 * interstitial ad, and the request is sent from onAdClosed through submitCountry. onItemSelected
 * keeps selectedCountryCode in step with the spinner.
 */
package com.pelvenor.spin.the.wheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.adapter.SpinnerAdapter;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.Country;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CryptoHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.JsonResponseListener;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.spin.the.wheel.utils.ServerRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeActivity extends AppCompatActivity implements View.OnClickListener, JsonResponseListener, AdapterView.OnItemSelectedListener, AdClosedListener {
    Button submitButton, exitButton;
    CryptoHelper cryptoHelper;
    private ConfigResponse apiResponse;
    Spinner countrySpinner;
    ArrayList<Country> countries = new ArrayList<Country>();
    /**
     * Starts empty. It is set by the spinner or, when the stored config already has a code, copied
     * from AppUtils.countryCode in onCreate.
     */
    String selectedCountryCode = "";
    InterstitialAd interstitialAd;

    private void submitCountry() {
        // Only the literal "shiv" is refused here. Any other value, including the initial empty
        // string, is sent as country_code with request id 1.
        if (selectedCountryCode.equals("shiv")) {
            AppUtils.showAlert(CountryCodeActivity.this, "Error", "Please select your country");
        } else {
            RequestParams requestParams = new RequestParams();
            ServerRequest serverRequest = new ServerRequest(this, this);
            requestParams.put("country_code", selectedCountryCode);

            /* fetch data from server */
	    try{

                serverRequest.sendRequest(true, CryptoHelper.decryptWithContext(getCountryRequestKey(), CountryCodeActivity.this), requestParams, 1);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        submitButton = findViewById(R.id.btn_submit);
        exitButton = findViewById(R.id.btn_exit);
        countrySpinner = findViewById(R.id.spn_country);
        submitButton.setOnClickListener(this);
        countrySpinner.setOnItemSelectedListener(this);
    }

    private void loadBannerAd(Activity activity) {
        // load banner ad
        LinearLayout adContainer = findViewById(R.id.banner_container);
        FacebookAdManager.loadBannerAd(activity, adContainer);
    }

    /**
     * Reads the whole asset in one call, sizing the buffer from available(), and decodes it with
     * the default charset. An IOException yields an empty string. The JSONArray parse in onCreate
     * then fails and the spinner is left without an adapter.
     */
    public String readAssetFile(String filePath) {
        String text = "";
        try {
            InputStream is = getAssets().open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            text = new String(buffer);
        } catch (IOException ex) {
        }
        return text;
    }


    void loadInterstitialAd() {
        // load interstitial ad
        interstitialAd = FacebookAdManager.loadInterstitialAd(CountryCodeActivity.this, this);
    }


    @Override
    public void onResponse(JSONObject response, int requestId) {
        if (requestId == 1) {
            Gson gson = new Gson();
            // Gson maps the whole reply, so a reply with status 1 must also carry data, which is
            // read for the country code.
            final ConfigResponse configResponse = gson.fromJson(response.toString(), ConfigResponse.class);
            if (configResponse.getStatus() == 1) {
                AppUtils.countryCode = configResponse.getData().getCountryCode();
                AppUtils.saveString(this, PrefKeys.dataLoginKey, response.toString());
                AppUtils.saveBoolean(this, PrefKeys.isLoginKey, true);
                // The login type comes from the launching intent. When the extra is absent it is
                // stored as "0".
                AppUtils.saveString(this, PrefKeys.loginTypeKey, getIntent().getIntExtra(PrefKeys.loginTypeKey, 0) + "");

                /* Redirect to next page*/
                Intent intent = new Intent(CountryCodeActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from MainActivity does not return
                // here.
                finish();
            } else {
                AppUtils.showAlert(CountryCodeActivity.this, getResources().getString(R.string.msg_oops), configResponse.getMsg());
            }

        }
    }

    @Override
    public void onAdClosed() {
        submitCountry();
    }

    @Override
    public void onClick(View view) {
        // Submit only shows the ad. The request is sent when the ad closes and calls onAdClosed.
        if (R.id.btn_submit == view.getId()) {
            // show Facebook interstitial ad
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                // fallback
                AdDisplayHelper.showInterstitialAd(CountryCodeActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView when a VPN is active, so no views, ads or spinner are set
        // up.
        if (AppUtils.isVpnActive(CountryCodeActivity.this)) {
            AppUtils.showBlockedDialog(CountryCodeActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_countrycode);

        cryptoHelper = new CryptoHelper(this);

        bindViews();

        loadBannerAd(this);

        // load interstitial ad
        loadInterstitialAd();

        Gson gson = new Gson();
        // Expects a login reply already stored under PrefKeys.dataLoginKey. Its country code
        // decides whether the user must pick one.
        apiResponse = gson.fromJson(AppUtils.getStringPref(this, PrefKeys.dataLoginKey), ConfigResponse.class);
        AppUtils.countryCode = apiResponse.getData().getCountryCode();
        if (AppUtils.countryCode.equals("")) {
            countrySpinner.setVisibility(View.VISIBLE);

            try {
                JSONArray array = new JSONArray(readAssetFile("countries.json"));
                for (int i = 0; i < array.length(); i++) {
                    Country country = new Country();
                    country.setName(array.getJSONObject(i).getString("name"));
                    country.setDialCode(array.getJSONObject(i).getString("dial_code"));
                    country.setCode(array.getJSONObject(i).getString("code"));
                    countries.add(country);
                }
                // An empty asset array leaves the spinner without an adapter, so
                // selectedCountryCode stays empty.
                if (countries.size() > 0) {
                    SpinnerAdapter spnAdapter = new SpinnerAdapter(this, countries);
                    countrySpinner.setAdapter(spnAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            countrySpinner.setVisibility(View.GONE);
            selectedCountryCode = AppUtils.countryCode;
        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter is built from this same countries list, so the spinner position indexes it
        // directly.
        selectedCountryCode = countries.get(i).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the block dialog again on every resume, without stopping the activity.
        if (AppUtils.isVpnActive(CountryCodeActivity.this)) {
            AppUtils.showBlockedDialog(CountryCodeActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Encrypted value that submitCountry decrypts with CryptoHelper.decryptWithContext before each
     * request.
     */
    public String getCountryRequestKey() {
        return "mub0ijYRjlxWGTozgnrhX5JHP6OHtvC5zMQ+ouE5Fv9S8L60Xvx7eDvyrudAi207kQS5H/6gpQ7vUPX9o0uS6A==";
    }
}
