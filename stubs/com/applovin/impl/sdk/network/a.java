package com.applovin.impl.sdk.network;

/**
 * Stand-in for the AppLovin SDK's connection manager; only its callback type is used.
 */
public class a {
    /**
     * Told either an error code (an HTTP status, or -1 when no response came) or the response with
     * its status code.
     */
    public interface c<T> {
        void a(int errorCode);

        void c(T response, int statusCode);
    }
}
