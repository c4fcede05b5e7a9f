// Stand-in for Unity Ads' helpers (com.unity3d.services.core.misc): runs work on the main thread; Unity Ads here loads and shows nothing.
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
