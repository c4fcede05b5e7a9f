// Stand-in for Facebook Audience Network (com.facebook.ads): what its full-screen and native ads share here.
// By default no ad is loaded: a load reports AdError.NO_FILL to the caller's listener, and nothing is shown;
// RewardedVideoAd overrides this and plays through.
package com.facebook.ads;

import android.content.Context;

public abstract class AdBase implements Ad {
    private boolean destroyed;

    protected AdBase(Context context, String placementId) {
    }

    protected void reportNoFill(AdListener listener) {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /**
     * Always false here; the SDK's ads return true once a load succeeds.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
