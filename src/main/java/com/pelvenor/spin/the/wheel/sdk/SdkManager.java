/*
 * Passes the context and app id straight to StartAppSDK.init, with no checks and no state of its
 * own.
 */
package com.pelvenor.spin.the.wheel.sdk;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Starts the StartApp ad SDK, whose ads AdLoader loads, with the app's id.
 */
public class SdkManager {
    public static void init(Context context, String appId) {
        StartAppSDK.init(context, appId);
    }
}
