/*
 * Builds the two serializers used by the tracker's tree walk. rootSerializer makes one node for
 * the whole display. Its children are the root views of the windows that hold started impressions,
 * and each is serialized with viewSerializer. viewSerializer places each view by its on-screen
 * location and size. It goes into a ViewGroup's children only when the view lies on an
 * impression's parent chain. Both serializers emit the same four-key box made by box.
 */
package com.pelvenor.spin.the.wheel.serialization;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.pelvenor.spin.the.wheel.registry.ImpressionRegistry;
import com.pelvenor.spin.the.wheel.session.Impression;

import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializers for the tracker: the root one stands for the screen, whose children are the root
 * views of the windows that hold started impressions; the view one gives each view's box on screen.
 */
public class SerializerFactory {
    private final ViewSerializer viewSerializer = new ViewSerializer() {
        @Override
        public JSONObject toJson(View view) {
            int[] location = new int[2];
            // getLocationOnScreen fills x, then y, in screen pixels, so view boxes share their
            // origin with the root box at 0,0.
            view.getLocationOnScreen(location);
            return box(location[0], location[1], view.getWidth(), view.getHeight());
        }

        @Override
        public void visitChildren(View view, JSONObject json, SerializerCallback callback, boolean parentChain) {
            // Views off the chain and views that are not groups stop the descent; children are
            // visited in index order.
            if (parentChain && view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    callback.onViewVisited(group.getChildAt(i), this, json);
                }
            }
        }
    };

    private final ViewSerializer rootSerializer = new ViewSerializer() {
        @Override
        public JSONObject toJson(View view) {
            // Resources.getSystem gives the system display metrics, so the root box is the full
            // screen size whatever view is passed.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            return box(0, 0, metrics.widthPixels, metrics.heightPixels);
        }

        @Override
        public void visitChildren(View view, JSONObject json, SerializerCallback callback, boolean parentChain) {
            // A LinkedHashSet keeps one entry per window root, in first-seen order, so two
            // impressions in the same window visit that root only once.
            LinkedHashSet<View> roots = new LinkedHashSet<>();
            for (Impression impression : ImpressionRegistry.getInstance().getActiveImpressions()) {
                View mainView = impression.getView();
                // Impressions whose view has already been collected are skipped.
                if (mainView != null) {
                    roots.add(mainView.getRootView());
                }
            }
            for (View root : roots) {
                callback.onViewVisited(root, viewSerializer, json);
            }
        }
    };

    public ViewSerializer getRootSerializer() {
        return rootSerializer;
    }

    private static JSONObject box(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException ignored) {
            // put only fails for a null key or a non-finite number
        }
        return json;
    }
}
