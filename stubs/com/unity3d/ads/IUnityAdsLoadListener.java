// Stand-in for Unity Ads (com.unity3d.ads): load callbacks; the stand-in loads nothing, so a load always fails.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId);
}
