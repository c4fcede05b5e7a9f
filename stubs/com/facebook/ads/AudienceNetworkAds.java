// Stand-in for Facebook Audience Network (com.facebook.ads): SDK start-up; there is no network here, so it loads and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * No SDK start-up happens here.
     */
    public static void initialize(Context context) {
    }
}
