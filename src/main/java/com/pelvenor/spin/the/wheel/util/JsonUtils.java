/*
 * Static helpers for the tracker's JSON nodes. putViewId and putViewIds tag a node. addChild
 * appends to the node's childViews array and creates it on the first child. completeRoot gives a
 * childless root an empty array. isSame compares two trees deeply. Every write goes through put,
 * which swallows JSONException.
 */
package com.pelvenor.spin.the.wheel.util;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and compares the tracker's view-tree JSON: each node is a box with its child nodes under
 * "childViews", the id of the impression whose main view it is, and the ids of the impressions that
 * reference it.
 */
public class JsonUtils {
    private static final String CHILD_VIEWS = "childViews";

    public static void putViewId(JSONObject json, String viewId) {
        put(json, "impressionId", viewId);
    }

    public static void putViewIds(JSONObject json, List<String> viewIds) {
        put(json, "impressionIds", new JSONArray(viewIds));
    }

    public static void addChild(JSONObject json, JSONObject child) {
        // optJSONArray returns null both when the key is missing and when it holds something other
        // than an array, so a non-array value there is replaced.
        JSONArray children = json.optJSONArray(CHILD_VIEWS);
        if (children == null) {
            children = new JSONArray();
            put(json, CHILD_VIEWS, children);
        }
        // The array is already stored in the node, so appending to it changes the node in place.
        children.put(child);
    }

    /**
     * A finished tree always lists its children, even when there are none.
     */
    public static void completeRoot(JSONObject rootJson) {
        if (rootJson.optJSONArray(CHILD_VIEWS) == null) {
            put(rootJson, CHILD_VIEWS, new JSONArray());
        }
    }

    /**
     * Equal keys and values at every level, in any key order; nothing equals null.
     */
    public static boolean isSame(JSONObject a, JSONObject b) {
        // Different key counts fail at once, without walking either tree.
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        Iterator<String> keys = a.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!isSameValue(a.opt(key), b.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSameValue(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            return isSame((JSONObject) a, (JSONObject) b);
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            // Unlike object keys, arrays must match element by element in order, so children
            // listed in another order make two trees differ.
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!isSameValue(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Leaves are compared with equals, so their types must match too: Integer 5 and Long 5
        // differ, and so do 5 and the string "5".
        return a != null && a.equals(b);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // put only fails for a null key or a non-finite number
        }
    }
}
