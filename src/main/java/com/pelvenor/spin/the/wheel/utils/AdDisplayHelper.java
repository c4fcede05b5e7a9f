/*
 * Calls the listener's onAdClosed at once, on the calling thread, with no ad shown.
 */
package com.pelvenor.spin.the.wheel.utils;

/**
 * The fallback callers use when their Facebook interstitial is not loaded: there is no other ad to wait
 * for, so the caller's flow goes on through its onAdClosed.
 */
public class AdDisplayHelper {
    public static void showInterstitialAd(AdClosedListener listener) {
        listener.onAdClosed();
    }
}
