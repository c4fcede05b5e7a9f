// Stand-in for Facebook Audience Network (com.facebook.ads): interstitial ad; it loads and shows nothing
// (isAdLoaded() is false, loadAd reports NO_FILL to its listener, show() shows nothing).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdBase {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void loadAd(InterstitialAdListener listener) {
        reportNoFill(listener);
    }

    /**
     * Never shows anything, unlike the real interstitial.
     */
    public boolean show() {
        return false;
    }
}
