// Stand-in for StartApp (com.startapp.android.publish.adsCommon): SDK start-up with the app id; there is no
// ad network here, so it loads and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId) {
    }
}
