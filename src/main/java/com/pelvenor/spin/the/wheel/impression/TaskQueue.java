/*
 * Serializes tracking tasks: enqueue adds a task and starts it if none is running, and each task's
 * finish callback starts the next one. Tasks therefore run strictly in submission order on a
 * one-thread executor.
 */
package com.pelvenor.spin.the.wheel.impression;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements TrackingTask.TaskFinishListener {
    private final ArrayDeque<TrackingTask> pending = new ArrayDeque();
    private final ThreadPoolExecutor executor;
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue();
    /**
     * Null when idle. Both enqueue and onTaskFinished read it, and both are reached from the main
     * thread, through the tracker's handlers and AsyncTask callbacks.
     */
    private TrackingTask running = null;

    public TaskQueue() {
        executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue);
    }

    // Runs queued tasks one at a time, starting the next when the current one finishes.
    private void runNext() {
        running = pending.poll();
        if (running != null) {
            running.executeOn(executor);
        }
    }

    @Override
    public void onTaskFinished(TrackingTask task) {
        running = null;
        runNext();
    }

    public void enqueue(TrackingTask trackingTask) {
        trackingTask.setFinishListener(this);
        pending.add(trackingTask);
        if (running == null) {
            runNext();
        }
    }
}
