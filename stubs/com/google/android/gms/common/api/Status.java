// Stand-in for Google Play services (com.google.android.gms.common.api): a call's status code; no Google service here.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    public static final int CANCELED = 16;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Only 0 counts as success here; the real Status also treats negative codes as success.
        return statusCode == SUCCESS;
    }
}
