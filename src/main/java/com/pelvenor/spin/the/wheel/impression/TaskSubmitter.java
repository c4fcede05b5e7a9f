/*
 * Wraps tick results into tasks on one shared TaskQueue and serves as their JsonHolder, keeping
 * the last published viewable payload across tasks.
 */
package com.pelvenor.spin.the.wheel.impression;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class TaskSubmitter implements TrackingTask.JsonHolder {
    private final TaskQueue queue;
    /**
     * Written by ViewableTask and ClearTask on the worker thread; null means no payload is stored.
     */
    private JSONObject json;

    public TaskSubmitter(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    @VisibleForTesting
    public JSONObject getJson() {
        return json;
    }

    @Override
    @VisibleForTesting
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void submitViewables(JSONObject json, HashSet<String> ids, double now) {
        queue.enqueue(new ViewableTask(this, ids, json, now));
    }

    public void submitClear() {
        queue.enqueue(new ClearTask(this));
    }

    public void submitObstructions(JSONObject json, HashSet<String> ids, double now) {
        queue.enqueue(new ObstructionTask(this, ids, json, now));
    }
}
