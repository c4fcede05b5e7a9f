// Stand-in for Facebook Audience Network (com.facebook.ads): renders a loaded native ad. This stand-in never
// loads one, so there is nothing to draw: the view it gives is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, AdBase ad) {
        // Gives an empty View, while the real one renders the ad.
        return new View(context);
    }
}
