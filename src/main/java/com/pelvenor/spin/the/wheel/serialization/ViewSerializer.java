/*
 * Both serializers in SerializerFactory implement this. The callback gets each visited child, the
 * serializer to use for it, and the parent's JSON node.
 */
package com.pelvenor.spin.the.wheel.serialization;

import android.view.View;

import org.json.JSONObject;

/**
 * Turns a view into its JSON node and hands the views below it to a callback.
 */
public interface ViewSerializer {
    JSONObject toJson(View view);

    /**
     * Calls the callback for each view under the given one, in drawing order. A view off the
     * ancestor chains of visible impressions (parentChain false) is one box: nothing below it is
     * visited.
     */
    void visitChildren(View view, JSONObject json, SerializerCallback callback, boolean parentChain);

    interface SerializerCallback {
        void onViewVisited(View view, ViewSerializer viewSerializer, JSONObject json);
    }
}
