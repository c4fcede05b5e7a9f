/*
 * A single callback that the ad helpers call to resume a caller's flow.
 */
package com.pelvenor.spin.the.wheel.utils;

/**
 * Told when an interstitial ad is closed, or at once when none could be shown, so the action that waited
 * on the ad goes on either way.
 */
public interface AdClosedListener {
    void onAdClosed();
}
