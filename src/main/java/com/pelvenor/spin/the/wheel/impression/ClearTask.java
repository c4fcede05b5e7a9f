/*
 * Queued task that empties the payload stored in its shared JsonHolder on the worker thread and
 * returns no result.
 */
package com.pelvenor.spin.the.wheel.impression;

public class ClearTask extends TrackingTask {
    public ClearTask(JsonHolder jsonHolder) {
        super(jsonHolder);
    }

    protected String runClear(Object ...params) {
        jsonHolder.setJson(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runClear(params);
    }

}
