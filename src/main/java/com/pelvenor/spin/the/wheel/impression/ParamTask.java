/*
 * Base for tasks that carry a set of impression ids, a JSON payload and the tick timestamp.
 */
package com.pelvenor.spin.the.wheel.impression;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ParamTask extends TrackingTask {
    protected final HashSet<String> ids;
    protected final JSONObject json;
    protected final double timestamp;

    public ParamTask(JsonHolder jsonHolder, HashSet<String> ids, JSONObject json, double timestamp) {
        super(jsonHolder);
        // Copied because the caller's sets are cleared at the end of each tick.
        this.ids = new HashSet(ids);
        this.json = json;
        this.timestamp = timestamp;
    }

}
