package com.applovin.impl.sdk.c;

/**
 * Stand-in for the AppLovin SDK's setting keys: each key carries the default value the SDK uses
 * when no other value is set (the stand-in has no other values).
 */
public class d<T> {
    /** Whether requests carry the custom user id, the compass token and the random token. */
    public static final d<Boolean> X2 = new d<>(Boolean.TRUE);
    public static final d<Boolean> Z2 = new d<>(Boolean.TRUE);
    public static final d<Boolean> b3 = new d<>(Boolean.TRUE);
    /** Timeout of a result request, in milliseconds. */
    public static final d<Integer> Z0 = new d<>(10000);
    /** Attempts of a request on its main URL, then on its backup URL. */
    public static final d<Integer> b0 = new d<>(2);
    public static final d<Integer> c0 = new d<>(1);
    /** Where requests go, then their backup; this machine here. */
    public static final d<String> API_URL = new d<>("http://localhost:8080/");
    public static final d<String> BACKUP_API_URL = new d<>("http://localhost:8081/");

    private final T defaultValue;

    public d(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
