package com.pelvenor.spin.the.wheel.utils;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Creates a StartAppAd bound to the given activity and starts loading it as either a plain or a
 * rewarded video. The instance is returned so the caller can show it later.
 */
public class AdLoader {
    public static StartAppAd loadVideoAd(Activity activity) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(StartAppAd.AdMode.VIDEO);
        return startAppAd;
    }

    public static StartAppAd loadRewardedVideoAd(Activity activity) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        return startAppAd;
    }
}
