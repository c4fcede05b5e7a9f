/*
 * Sends form-encoded POST requests on behalf of an Activity and hands decoded JSON back through a
 * JsonResponseListener, tagged with the caller's request id. Each call first runs
 * AppUtils.isVpnActive and shows the blocking dialog instead of sending if it trips. It then adds
 * the stored user id, the login parameter and a set of device, time-zone, token and signature
 * fields to the caller's params. The response callbacks share the progressDialog field: onStart
 * creates and shows it, and the success, failure and finish handlers dismiss it. Successful
 * replies are rebuilt into a fresh JSONObject with the encrypted sections decrypted. Any HTTP
 * failure replaces the task with ServerMaintanceScreen.
 */
package com.pelvenor.spin.the.wheel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.ServerMaintanceScreen;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerRequest {

    /**
     * Must be an Activity, since it is cast for the security check, the blocked dialog and
     * finishing after a failure.
     */
    Context context;
    /**
     * Created in onStart only when showProgress is true, and set back to null once dismissed.
     */
    SweetAlertDialog progressDialog;
    /**
     * Receives every non-null successful response together with the requestId passed to
     * sendRequest.
     */
    JsonResponseListener listener;

    public ServerRequest(Context context, JsonResponseListener jsonResponseListener) {
        this.context = context;
        listener = jsonResponseListener;
    }

    /**
     * Adds fields to the caller's own params object, so after the call it also holds the identity
     * and device entries.
     */
    public void sendRequest(final boolean showProgress, String url, RequestParams params, final int requestId) {

        // Nothing is sent when the device is rooted, on a VPN or fails the stored signature check.
        // The user only sees the exit dialog.
        if (AppUtils.isVpnActive((Activity) context)) {
            AppUtils.showBlockedDialog((Activity) context, context.getString(R.string.msg_alert_root_vpn));
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        url = url.replace(CryptoHelper.decryptWithContext("", context), CryptoHelper.decryptWithContext("", context));
        url = url.replace(CryptoHelper.decryptWithContext("", context), CryptoHelper.decryptWithContext("", context));

        // Identity fields are added only after login. The stored response supplies the record id,
        // plus one parameter whose name and value both come from the server.
        if (!AppUtils.getStringPref(context, PrefKeys.dataLoginKey).equalsIgnoreCase("")) {
            ConfigResponse loginResponse = new Gson().fromJson(
                    AppUtils.getStringPref(context, PrefKeys.dataLoginKey), ConfigResponse.class);

            params.put(PrefKeys.userIdKey, loginResponse.getData().getRecordId());
            params.put(loginResponse.getData().getParamName(), loginResponse.getData().getParamValue());
        }

        // The default time zone is sent both as its id and as a short standard-time name; passing
        // false ignores daylight saving.
        TimeZone tz = TimeZone.getDefault();
        // ANDROID_ID goes out twice: here under the imei key, where string concatenation turns a
        // null id into the text "null", and again under the android id key.
        params.put(PrefKeys.imeiKey, "" + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put(PrefKeys.macAddressKey, AppUtils.getMacAddress(context));
        params.put(PrefKeys.androidIdKey, AppUtils.getAndroidId(context));
        params.put("gsf", AppUtils.getGsfId(context));
        params.put("time_zone", tz.getID());
        params.put("time_zone_gmt", tz.getDisplayName(false, TimeZone.SHORT));
        params.put(PrefKeys.hashKey, AppUtils.getAppSignatureSha(context));
        params.put(PrefKeys.tokenKey, AppUtils.getStringPref(context, PrefKeys.tokenKey));
        // All three device-type fields come from the same fixed 59-character fingerprint. The
        // sub-type takes characters 16 to 31, and min only caps the end index.
        params.put(PrefKeys.userDeviceTypeKey, AppUtils.getCertFingerprint(context));
        params.put("lbs", AppUtils.getCertFingerprint(context));
        params.put(PrefKeys.userSubDeviceTypeKey, (AppUtils.getCertFingerprint(context)).substring(16, Math.min(AppUtils.getCertFingerprint(context).length(), 32)));
        params.put("pkg_name", context.getPackageName());
        try {
            // The first signing certificate is also sent in full as hex text. If the lookup fails,
            // this field is simply left out.
            params.put("lbs_sign", context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // Built only when requested, tinted with the primary colour and made
                // non-cancelable so the user waits for the reply.
                if (showProgress) {
                    progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                    progressDialog.getProgressHelper().setBarColor(context.getResources().getColor(
                            R.color.colorPrimary));
                    progressDialog.setTitleText("Loading");
                    progressDialog.setCancelable(false);
                }
                // Any exception while showing is swallowed so that the request itself still
                // proceeds.
                try {
                    if (showProgress) {
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFinish() {
                // A fallback: the success and failure handlers normally dismiss the dialog first,
                // and this catches any case they left showing.
                try {
                    if (showProgress) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                            progressDialog = null;
                        }
                    }
                } catch (Exception e) {
                }
            }

            // All three failure overloads behave the same way: drop the dialog, replace the whole
            // task with the maintenance screen, then finish the caller.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    if (showProgress) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                    }
                    progressDialog = null;
                } catch (Exception e) {
                }

                Intent intent = new Intent(context, ServerMaintanceScreen.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so Back
                // cannot return to the failed screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (showProgress) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                    }
                    progressDialog = null;
                } catch (Exception e) {
                }
                // A null body shows a generic alert, and the listener is not called.
                if (response != null) {
                    // The listener gets this rebuilt object rather than the raw response, so only
                    // the keys copied below reach it.
                    JSONObject jsonObject = new JSONObject();

                    try {

                        CryptoHelper cryptoHelper = new CryptoHelper(context);
                        // status and msg are read without a has() check. If either is missing, the
                        // exception skips every later copy, yet the partly filled object is still
                        // delivered.
                        jsonObject.put("status", response.getInt("status"));
                        jsonObject.put("msg", response.getString("msg"));

                        if (response.has("is_gvideo_watch")) {
                            jsonObject.put("is_gvideo_watch", response.getString("is_gvideo_watch"));
                        }

                        if (response.has("is_unity_video_watch")) {
                            jsonObject.put("is_unity_video_watch", response.getString("is_unity_video_watch"));
                        }

                        if (response.has("unity_video_remain_time")) {
                            jsonObject.put("unity_video_remain_time", response.getDouble("unity_video_remain_time"));
                        }

                        if (response.has("is_box_watch")) {
                            jsonObject.put("is_box_watch", response.getString("is_box_watch"));
                        }
                        if (response.has("user_box_id")) {
                            jsonObject.put("user_box_id", response.getString("user_box_id"));
                        }
                        if (response.has("min_wait")) {
                            jsonObject.put("min_wait", response.getString("min_wait"));
                        }
                        if (response.has("last_time")) {
                            jsonObject.put("last_time", response.getString("last_time"));
                        }
                        if (response.has("current_date_time")) {
                            jsonObject.put("current_date_time", response.getString("current_date_time"));
                        }
                        if (response.has("is_user_exist")) {
                            jsonObject.put("is_user_exist", response.getInt("is_user_exist"));
                        }

                        // Set to 0 before the optional copy so listeners can read this flag
                        // without a has() check. hourly_scratch_min below works the same way.
                        jsonObject.put("is_daily_spin_jp_show", 0);
                        if (response.has("is_daily_spin_jp_show")) {
                            jsonObject.put("is_daily_spin_jp_show", response.getInt("is_daily_spin_jp_show"));
                        }

                        if (response.has("is_hourly_scratch_watch")) {
                            jsonObject.put("is_hourly_scratch_watch", response.getInt("is_hourly_scratch_watch"));
                        }

                        jsonObject.put("hourly_scratch_min", 0);
                        if (response.has("hourly_scratch_min")) {
                            jsonObject.put("hourly_scratch_min", response.getInt("hourly_scratch_min"));
                        }

                        // data may decrypt to either an object or an array. An empty object result
                        // means object parsing failed, so the payload is decrypted again as an
                        // array. A payload that is truly an empty object therefore arrives as an
                        // empty array.
                        if (response.has("data")) {
                            if (AppUtils.decryptJsonObject(response.getString("data"), cryptoHelper).length() == 0) {
                                jsonObject.put("data", AppUtils.decryptJsonArray(response.getString("data"), cryptoHelper));
                            } else {
                                jsonObject.put("data", AppUtils.decryptJsonObject(response.getString("data"), cryptoHelper));
                            }
                        }
                        // config_data is always decoded as an object and box_data always as an
                        // array. A payload of the other shape becomes an empty container.
                        if (response.has("config_data")) {
                            jsonObject.put("config_data", AppUtils.decryptJsonObject(response.getString("config_data"), cryptoHelper));
                        }
                        if (response.has("box_data")) {
                            jsonObject.put("box_data", AppUtils.decryptJsonArray(response.getString("box_data"), cryptoHelper));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Delivered with the caller's requestId so a single listener can tell
                    // concurrent requests apart.
                    listener.onResponse(jsonObject, requestId);
                } else {
                    AppUtils.showAlert(context, context.getResources().getString(R.string.msg_oops), "Something went wrong!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    if (showProgress) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                    }
                    progressDialog = null;
                } catch (Exception e) {
                }
                Intent intent = new Intent(context, ServerMaintanceScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                try {
                    if (showProgress) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                    }
                    progressDialog = null;
                } catch (Exception e) {
                }
                Intent intent = new Intent(context, ServerMaintanceScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

    }
}
