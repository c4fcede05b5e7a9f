/*
 * Holds the SDK handle, tag, logger and context shared by the request tasks, and gives them
 * logging helpers that hand the task's tag to the SDK logger with each message. The logger and
 * context are read from the SDK once, in the constructor, and are not fetched again.
 */
package com.pelvenor.spin.the.wheel.request;

import android.content.Context;

import com.applovin.impl.sdk.l;
import com.applovin.impl.sdk.s;

public abstract class AbstractSdkTask implements Runnable {

    private final String tag;
    protected final l sdk;
    private final s logger;
    private final Context context;
    private final boolean enabled;

    public AbstractSdkTask(String tag, l sdk) {
        // This constructor leaves enabled false. Only the three-argument form can set it, and the
        // field is final, so it never changes after construction.
        this(tag, sdk, false);
    }

    public AbstractSdkTask(String tag, l sdk, boolean enabled) {
        this.tag = tag;
        this.sdk = sdk;
        this.logger = sdk.K0();
        this.context = sdk.g();
        this.enabled = enabled;
    }

    protected void logDebug(String message) {
        logger.g(tag, message);
    }

    protected void logError(String message, Throwable error) {
        logger.h(tag, message, error);
    }

    protected void logInfo(String message) {
        logger.i(tag, message);
    }

    protected void logWarning(String message) {
        logger.k(tag, message);
    }

    protected l getSdk() {
        return sdk;
    }

    protected void logUserError(String message) {
        logger.l(tag, message);
    }

    public String getTag() {
        return tag;
    }

    protected Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
