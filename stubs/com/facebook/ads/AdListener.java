// Stand-in for Facebook Audience Network (com.facebook.ads): callbacks of an ad load; loads and shows nothing.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
