/*
 * Caches drawables under arbitrary keys in a SizedCache built with size 10.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import com.pelvenor.spin.the.wheel.cache.SizedCache;

public final class zak extends SizedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
