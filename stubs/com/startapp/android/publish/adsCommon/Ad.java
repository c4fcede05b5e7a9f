// Stand-in for StartApp (com.startapp.android.publish.adsCommon): an ad, as its listeners see it; loads and shows nothing.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
