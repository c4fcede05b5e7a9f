// Stand-in for Facebook Audience Network (com.facebook.ads): interstitial callbacks; loads and shows nothing.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
