package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.c.d;
import com.applovin.impl.sdk.l;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin SDK's request helpers: endpoint URLs under the API and backup API
 * settings, the query parameters every request carries, and the handling of a failed request.
 */
public class h {
    public static String b(String endpoint, l sdk) {
        return sdk.C(d.API_URL) + endpoint;
    }

    public static String l(String endpoint, l sdk) {
        return sdk.C(d.BACKUP_API_URL) + endpoint;
    }

    public static Map<String, String> o(l sdk) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("package_name", sdk.g().getPackageName());
        return parameters;
    }

    public static void e(int errorCode, l sdk) {
        sdk.K0().k("NetworkRequest", "Request failed with code " + errorCode);
    }
}
