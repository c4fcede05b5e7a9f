// Stand-in for Facebook Audience Network (com.facebook.ads): banner ad view; it loads nothing, so it stays
// an empty view of no size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId) {
        super(context);
    }

    /**
     * Does nothing in this stub, while the real AdView fetches a banner.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
