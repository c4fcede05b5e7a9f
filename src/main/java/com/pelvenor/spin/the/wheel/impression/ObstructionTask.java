/*
 * Queued task that turns the bare root JSON into a string on the worker thread and, back on the
 * main thread, sends it with the tick timestamp to the bridge of each registered impression whose
 * id was hidden in that tick.
 */
package com.pelvenor.spin.the.wheel.impression;

import com.pelvenor.spin.the.wheel.registry.ImpressionRegistry;
import com.pelvenor.spin.the.wheel.session.Impression;

import java.util.HashSet;

import org.json.JSONObject;

public class ObstructionTask extends ParamTask {
    public ObstructionTask(JsonHolder jsonHolder, HashSet<String> hiddenIds, JSONObject rootJson, double timestamp) {
        super(jsonHolder, hiddenIds, rootJson, timestamp);
    }

    private void dispatchObstructions(String jsonString) {
        ImpressionRegistry registry = ImpressionRegistry.getInstance();
        if (registry != null) {
            // It walks all registered impressions, not only active ones, and matches them against
            // the copied id set.
            for (Impression imp : registry.getImpressions()) {
                if (ids.contains(imp.getId())) {
                    imp.getBridge().publishHidden(jsonString, timestamp);
                }
            }
        }
    }

    @Override
    protected void finish(String result) {
        // Publishing comes before super.finish, so the queue starts the next task only afterwards.
        dispatchObstructions(result);
        super.finish(result);
    }

    protected String buildObstructionResult(Object... params) {
        return json.toString();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildObstructionResult(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        finish((String) o);
    }
}
