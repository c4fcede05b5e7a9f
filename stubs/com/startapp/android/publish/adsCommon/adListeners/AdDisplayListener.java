// Stand-in for StartApp (com.startapp.android.publish.adsCommon.adListeners): display callbacks; the stand-in
// shows nothing, so only adNotDisplayed fires.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
