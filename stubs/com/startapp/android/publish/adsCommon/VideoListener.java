// Stand-in for StartApp (com.startapp.android.publish.adsCommon): video completion callback; no video plays here.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
