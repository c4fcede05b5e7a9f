/*
 * Callback reporting whether a rewarded video was watched, with a code.
 */
package com.pelvenor.spin.the.wheel.utils;

public interface RewardedVideoCallback {
    void onResult(boolean watched, int adCode);
}
