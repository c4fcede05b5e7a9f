package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AppLovin SDK's JSON helpers: puts a value, logging instead of throwing.
 */
public class i {
    public static void t(JSONObject json, String key, String value, l sdk) {
        put(json, key, value, sdk);
    }

    public static void v(JSONObject json, String key, JSONObject value, l sdk) {
        put(json, key, value, sdk);
    }

    private static void put(JSONObject json, String key, Object value, l sdk) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            sdk.K0().h("JsonUtils", "Failed to put " + key, e);
        }
    }
}
