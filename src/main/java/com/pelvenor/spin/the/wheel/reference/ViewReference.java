/*
 * Holds a tracked view weakly, so get() returns null once the view has been garbage-collected.
 */
package com.pelvenor.spin.the.wheel.reference;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a tracked view, so tracking never keeps a screen alive.
 */
public class ViewReference extends WeakReference<View> {
    public ViewReference(View view) {
        super(view);
    }
}
