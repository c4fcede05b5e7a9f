// Stand-in for Unity Ads' logger (com.unity3d.services.core.log): writes to the Android log; Unity Ads here loads and shows nothing.
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
