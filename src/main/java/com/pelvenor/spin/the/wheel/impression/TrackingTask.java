/*
 * Base AsyncTask for queued tracking work: doInBackground runs on the given executor, and
 * onPostExecute runs on the main thread and calls finish, which tells the queue the task is done.
 */
package com.pelvenor.spin.the.wheel.impression;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class TrackingTask extends AsyncTask {
    protected final JsonHolder jsonHolder;
    private TaskFinishListener finishListener;

    public TrackingTask(JsonHolder jsonHolder) {
        this.jsonHolder = jsonHolder;
    }

    public void setFinishListener(TaskFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Subclasses publish their result first and call this last, so the next queued task starts
     * only after publishing.
     */
    protected void finish(String result) {
        if (finishListener != null) {
            finishListener.onTaskFinished(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(Object o) {
        finish((String) o);
    }

    public interface JsonHolder {
        JSONObject getJson();

        void setJson(JSONObject json);
    }

    public interface TaskFinishListener {
        void onTaskFinished(TrackingTask task);
    }
}
