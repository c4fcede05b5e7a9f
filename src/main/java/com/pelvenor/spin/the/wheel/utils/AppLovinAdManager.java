/*
 * Keeps one static AppLovin incentivized interstitial shared by every caller.
 * preloadIncentivizedAd replaces it with a fresh one and starts loading it, and showIncentivizedAd
 * shows whichever one was created last. Each call wraps its callback in a new listener, so load
 * failures reach the preload callback and the close result reaches the show callback.
 */
package com.pelvenor.spin.the.wheel.utils;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;

/**
 * Holds one AppLovin rewarded ad for the screens that offer it. A reward, or its absence, reaches the
 * caller's RewardedVideoCallback as onResult(rewarded, INCENTIVIZED_AD_CODE); the Facebook rewarded video uses
 * code 1 (see FacebookAdManager), so a screen that offers both can tell them apart.
 */
public class AppLovinAdManager {
    public static final int INCENTIVIZED_AD_CODE = 0;

    private static AppLovinIncentivizedInterstitial incentivizedAd;

    public static AppLovinIncentivizedInterstitial getIncentivizedAd() {
        return incentivizedAd;
    }

    public static void preloadIncentivizedAd(Activity activity, RewardedVideoCallback callback) {
        incentivizedAd = AppLovinIncentivizedInterstitial.create(activity);
        incentivizedAd.preload(newListener(callback));
    }

    public static void showIncentivizedAd(Activity activity, RewardedVideoCallback callback) {
        // preloadIncentivizedAd must run first; until it does, the field is null.
        incentivizedAd.show(activity, newListener(callback));
    }

    private static AppLovinIncentivizedInterstitial.Listener newListener(final RewardedVideoCallback callback) {
        return new AppLovinIncentivizedInterstitial.Listener() {
            @Override
            public void failedToReceiveAd(int errorCode) {
                // A failed load is reported as not rewarded, so callers handle it like a close
                // with no reward.
                callback.onResult(false, INCENTIVIZED_AD_CODE);
            }

            @Override
            public void adHidden(boolean rewarded) {
                callback.onResult(rewarded, INCENTIVIZED_AD_CODE);
            }
        };
    }
}
