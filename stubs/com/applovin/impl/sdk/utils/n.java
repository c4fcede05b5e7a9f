package com.applovin.impl.sdk.utils;

import android.text.TextUtils;

/**
 * Stand-in for the AppLovin SDK's string helpers.
 */
public class n {
    /** A value worth sending: not null and not empty. */
    public static boolean l(String value) {
        return !TextUtils.isEmpty(value);
    }
}
