// Stand-in for Google Play services (com.google.android.gms.common.api): a call's result. With no Google
// service here every call completes at once, so the callback hears the result when it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Called synchronously on the caller's thread, not posted later as Play services does.
        callback.onResult(result);
    }
}
