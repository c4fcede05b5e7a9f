/*
 * Stores the latest publication for one impression, replacing the previous one whole. Every
 * accessor is synchronized on the bridge, so a reader on another thread sees the written fields.
 */
package com.pelvenor.spin.the.wheel.session;

/**
 * Receives the view state published for one impression on the main thread and keeps the latest:
 * the serialized view tree when the view is visible, or the screen alone when it is hidden.
 */
public class ImpressionBridge {
    private String json;
    private double timestamp;
    private boolean visible;

    public synchronized void publishVisible(String json, double timestamp) {
        publish(json, timestamp, true);
    }

    public synchronized void publishHidden(String json, double timestamp) {
        publish(json, timestamp, false);
    }

    /**
     * Called only from the synchronized publishers, so json, timestamp and visible always change
     * together under the bridge's lock.
     */
    private void publish(String json, double timestamp, boolean visible) {
        this.json = json;
        this.timestamp = timestamp;
        this.visible = visible;
    }

    public synchronized String getJson() {
        return json;
    }

    public synchronized double getTimestamp() {
        return timestamp;
    }

    public synchronized boolean isVisible() {
        return visible;
    }
}
