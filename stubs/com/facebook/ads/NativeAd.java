// Stand-in for Facebook Audience Network (com.facebook.ads): native ad; it loads nothing
// (loadAd reports NO_FILL to its listener).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends AdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void loadAd(AdListener listener) {
        reportNoFill(listener);
    }
}
