/*
 * Checks one view's own visibility flag and alpha; a VISIBLE view with alpha 0 counts as hidden.
 */
package com.pelvenor.spin.the.wheel.util;

import android.view.View;

public class ViewUtils {
    /**
     * The view itself is set visible and not fully transparent; its parents are not looked at.
     */
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }
}
