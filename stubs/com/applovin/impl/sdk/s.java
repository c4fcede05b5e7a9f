package com.applovin.impl.sdk;

import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's logger: writes each message to the Android log under its tag.
 */
public class s {
    public void g(String tag, String message) {
        Log.d(tag, message);
    }

    public void h(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void k(String tag, String message) {
        Log.w(tag, message);
    }

    /** A mistake of the app that uses the SDK. */
    public void l(String tag, String message) {
        Log.e(tag, message);
    }
}
