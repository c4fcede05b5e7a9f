package com.pelvenor.spin.the.wheel.utils;

/**
 * App-wide settings.
 */
public class CommonUtils {
    // The site's base URL (ends with "/"); requests such as the more-apps list are built on it.
    // The start command and tests point it at a server on this machine.
    public static String baseUrl = "https://adsapps.example/";
    // Test mode of the ad SDKs.
    public static boolean debugMode = false;
}
