// Stand-in for AppLovin's incentivized (rewarded) interstitial (com.applovin.adview) that always fills and plays
// through: preload succeeds and isAdReadyToDisplay() is then true; show reports adHidden(true) to its listener on
// the main thread, and the ad is used up.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinIncentivizedInterstitial {
    public interface Listener {
        void failedToReceiveAd(int errorCode);

        void adHidden(boolean rewarded);
    }

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    private boolean ready;

    public void preload(Listener listener) {
        // The listener is never called here, while the SDK's preload calls it back with the loaded
        // ad or with failedToReceiveAd.
        ready = true;
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public void show(Context context, Listener listener) {
        if (ready) {
            ready = false;
            new Handler(Looper.getMainLooper()).post(() -> listener.adHidden(true));
        }
    }
}
