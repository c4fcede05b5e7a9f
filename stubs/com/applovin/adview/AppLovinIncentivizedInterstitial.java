// Stand-in for AppLovin's incentivized (rewarded) interstitial (com.applovin.adview): it loads and shows nothing.
// preload reports failedToReceiveAd(NO_FILL) to its listener, isAdReadyToDisplay() is false, show shows nothing.
package com.applovin.adview;

import android.content.Context;

public class AppLovinIncentivizedInterstitial {
    public static final int NO_FILL = 204;

    public interface Listener {
        void failedToReceiveAd(int errorCode);

        void adHidden(boolean rewarded);
    }

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(Listener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }

    public boolean isAdReadyToDisplay() {
        return false;
    }

    public void show(Context context, Listener listener) {
    }
}
