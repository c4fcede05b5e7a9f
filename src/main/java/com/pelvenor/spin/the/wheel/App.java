/*
 * Prepares the application process. Multidex support is installed when the base context is
 * attached, before onCreate runs. onCreate then starts the SDK manager, OneSignal and the Audience
 * Network ad SDK, and registers a fixed list of device IDs as ad test devices.
 */
package com.pelvenor.spin.the.wheel;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.pelvenor.spin.the.wheel.sdk.SdkManager;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class App extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, ahead of onCreate, lets classes in secondary dex files load during the
        // SDK setup below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.init(
                this,
                "YOUR_APP_ID");
        OneSignal.startInit(this).init();
        AudienceNetworkAds.initialize(getApplicationContext());
        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.add("00000000-0000-0000-0000-000000000001");
        testDevices.add("00000000-0000-0000-0000-000000000002");
        testDevices.add("00000000-0000-0000-0000-000000000003");
        testDevices.add("00000000-0000-0000-0000-000000000004");
        testDevices.add("00000000-0000-0000-0000-000000000005");
        testDevices.add("00000000-0000-0000-0000-000000000006");
        testDevices.add("00000000-0000-0000-0000-000000000007");
        testDevices.add("00000000-0000-0000-0000-000000000008");
        testDevices.add("00000000-0000-0000-0000-000000000009");
        testDevices.add("00000000-0000-0000-0000-000000000010");
        testDevices.add("00000000-0000-0000-0000-000000000011");

        // Every collected ID is handed to the ad settings in this single call.
        AdSettings.addTestDevices(testDevices);
    }
}
