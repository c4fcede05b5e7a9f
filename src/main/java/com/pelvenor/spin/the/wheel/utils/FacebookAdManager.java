/*
 * Creates Facebook Audience Network ads of five formats for a given activity. Each load is handled
 * by one of three listener bases that log load errors and ignore the other events. Banner and
 * native ads attach their views to the caller's container, the native one only after it loads.
 * Interstitials and rewarded videos are returned to the caller, who shows them and learns of the
 * close through AdClosedListener or RewardedVideoCallback. Nothing is kept in static state.
 */
package com.pelvenor.spin.the.wheel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.pelvenor.spin.the.wheel.R;

/**
 * Loads the app's Facebook Audience Network ads. A screen checks isAdLoaded() before it shows one and
 * otherwise goes on without it (AdDisplayHelper), so a failed load only leaves the ad out.
 */
public class FacebookAdManager {
    private static final String TAG = "FacebookAdManager";
    // Audience Network placement ids, one per format, as in App's "YOUR_APP_ID"; the rewarded video's is
    // the string resource SpinActivity uses too.
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String NATIVE_PLACEMENT_ID = "YOUR_NATIVE_PLACEMENT_ID";
    private static final String NATIVE_BANNER_PLACEMENT_ID = "YOUR_NATIVE_BANNER_PLACEMENT_ID";
    /** The code a rewarded video's outcome reaches RewardedVideoCallback.onResult with. */
    public static final int REWARDED_VIDEO_CODE = 1;

    public static void loadBannerAd(Activity activity, ViewGroup container) {
        // The banner view is added before loading starts, so it stays in the container whether or
        // not the load succeeds.
        AdView adView = new AdView(activity, BANNER_PLACEMENT_ID);
        container.addView(adView);
        adView.loadAd();
    }

    public static void loadNativeAd(final Activity activity, final ViewGroup container) {
        // Final so that the listener can render this same ad once it has loaded.
        final NativeAd nativeAd = new NativeAd(activity, NATIVE_PLACEMENT_ID);
        nativeAd.loadAd(new LoadListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Rendered with the SDK's default native template and appended after the
                // container's existing children.
                container.addView(NativeAdView.render(activity, nativeAd));
            }
        });
    }

    /** Loads a native banner that, once loaded, is shown at the end of the dialog's layout. */
    public static NativeBannerAd loadNativeBannerAd(final Activity activity, final Dialog dialog) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, NATIVE_BANNER_PLACEMENT_ID);
        nativeBannerAd.loadAd(new LoadListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog's content frame holds the inflated layout as its first child; when
                // the dialog has no content yet, or that child is not a ViewGroup, the loaded ad
                // is not shown.
                ViewGroup content = dialog.findViewById(android.R.id.content);
                View root = content == null ? null : content.getChildAt(0);
                if (root instanceof ViewGroup) {
                    ((ViewGroup) root).addView(NativeAdView.render(activity, nativeBannerAd));
                }
            }
        });
        // Returned at once, before loading finishes, so the caller holds the ad while it loads.
        return nativeBannerAd;
    }

    /** The listener hears onAdClosed when the shown interstitial is dismissed. */
    public static InterstitialAd loadInterstitialAd(Activity activity, AdClosedListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(activity, INTERSTITIAL_PLACEMENT_ID);
        // The first load takes the same path as later reloads, so the dismiss listener is attached
        // the same way each time.
        reloadInterstitialAd(interstitialAd, listener);
        return interstitialAd;
    }

    /** Loads the next ad into an interstitial that has been shown. */
    public static void reloadInterstitialAd(InterstitialAd interstitialAd, final AdClosedListener listener) {
        // Each load gets a new listener, so only the listener passed to the latest load hears the
        // next dismissal.
        interstitialAd.loadAd(new InterstitialListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdClosed();
            }
        });
    }

    /** When the video closes, the callback hears onResult(watched to the end, REWARDED_VIDEO_CODE). */
    public static RewardedVideoAd loadRewardedVideoAd(Activity activity, final RewardedVideoCallback callback) {
        // The placement id comes from a string resource, not from the constants above.
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, activity.getString(R.string.rewarded_video_fb));
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedListener() {
            // Kept per load: set when the video plays to the end and reported when it closes, so a
            // video closed early reports false.
            private boolean completed;

            @Override
            public void onRewardedVideoCompleted() {
                completed = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // A load error is only logged by LoadListener, so the callback hears nothing when
                // no video loaded.
                callback.onResult(completed, REWARDED_VIDEO_CODE);
            }
        }).build());
        return rewardedVideoAd;
    }

    /**
     * Base of every listener here: errors are logged under TAG with the SDK's message, and the
     * load, click and impression events do nothing unless overridden.
     */
    private abstract static class LoadListener implements AdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d(TAG, "Ad not loaded: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * Also ignores the display event, so subclasses only need to handle onInterstitialDismissed.
     */
    private abstract static class InterstitialListener extends LoadListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }
    }

    /**
     * Leaves the rewarded-video events to the anonymous listener in loadRewardedVideoAd.
     */
    private abstract static class RewardedListener extends LoadListener implements RewardedVideoAdListener {
    }
}
