// Stand-in for StartApp (com.startapp.android.publish.adsCommon): an ad that loads and shows nothing.
// isReady() is false; showAd tells the caller's listener adNotDisplayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd implements Ad {
    public enum AdMode {
        VIDEO, REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    /**
     * Loads nothing in this stub, so isReady stays false, unlike StartApp once an ad arrives.
     */
    public void loadAd(AdMode adMode) {
    }

    public boolean isReady() {
        return false;
    }

    public void setVideoListener(VideoListener videoListener) {
    }

    public boolean showAd(AdDisplayListener listener) {
        return showAd(null, listener);
    }

    public boolean showAd(String adTag, AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
        return false;
    }
}
