/*
 * Queued task that publishes the full serialized tree to the bridges of impressions visible in
 * that tick, but only when the tree differs from the payload last stored in the shared JsonHolder.
 */
package com.pelvenor.spin.the.wheel.impression;

import android.text.TextUtils;

import com.pelvenor.spin.the.wheel.registry.ImpressionRegistry;
import com.pelvenor.spin.the.wheel.session.Impression;
import com.pelvenor.spin.the.wheel.util.JsonUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ViewableTask extends ParamTask {
    public ViewableTask(JsonHolder jsonHolder, HashSet<String> visibleIds, JSONObject json, double timestamp) {
        super(jsonHolder, visibleIds, json, timestamp);
    }

    private void dispatchViewables(String jsonString) {
        ImpressionRegistry registry = ImpressionRegistry.getInstance();
        if (registry != null) {
            for (Impression imp : registry.getImpressions()) {
                if (ids.contains(imp.getId())) {
                    imp.getBridge().publishVisible(jsonString, timestamp);
                }
            }
        }
    }

    @Override
    protected void finish(String result) {
        // A null or empty result means the payload was unchanged, so nothing is sent; the queue
        // still advances.
        if (!TextUtils.isEmpty(result)) {
            dispatchViewables(result);
        }
        super.finish(result);
    }

    // Skips publishing when the state is unchanged since the last run.
    protected String buildViewablePayload(Object... params) {
        if (JsonUtils.isSame(json, jsonHolder.getJson())) {
            return null;
        }
        // The payload is stored on the worker thread. The one-at-a-time queue keeps each
        // compare-and-store in submission order, and a ClearTask in between resets the stored
        // payload.
        jsonHolder.setJson(json);
        return json.toString();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildViewablePayload(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        finish((String) o);
    }
}
