/*
 * Drives periodic impression measurement on the main looper: each tick resets counters, has
 * ViewState scan registered impressions, serializes the visible view tree into JSON and queues
 * obstruction, viewable or clear tasks through TaskSubmitter, then reports the visited-view count
 * and elapsed time to tick listeners. The singleton is also the serializer's visit callback, so
 * onViewVisited recursion builds the tree inside collectImpressions. ViewState must be cleared at
 * the end of every tick.
 */
package com.pelvenor.spin.the.wheel.impression;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.VisibleForTesting;

import com.pelvenor.spin.the.wheel.serialization.SerializerFactory;
import com.pelvenor.spin.the.wheel.serialization.ViewSerializer;
import com.pelvenor.spin.the.wheel.serialization.ViewSerializer.SerializerCallback;
import com.pelvenor.spin.the.wheel.util.JsonUtils;
import com.pelvenor.spin.the.wheel.util.TimeUtils;
import com.pelvenor.spin.the.wheel.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImpressionTracker implements SerializerCallback {
    private static final Runnable flushRunnable;
    private static Handler mainHandler;
    /**
     * Non-null only while ticking; tickRunnable checks it, so nulling it also ends the
     * rescheduling loop.
     */
    private static Handler tickHandler;
    private static final Runnable tickRunnable;
    private static ImpressionTracker instance = new ImpressionTracker();
    private SerializerFactory serializer;
    private List<TickListener> tickListeners = new ArrayList();
    /**
     * Views added to the tree this tick; onViewVisited increments it and resetCounters zeroes it.
     */
    private int viewCount;
    private double startTime;
    private TaskSubmitter submitter;
    private ViewState viewState;

    public static ImpressionTracker getInstance() {
        return instance;
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        tickHandler = null;
        flushRunnable = new Runnable() {
            @Override
            public void run() {
                ImpressionTracker.getInstance().onTick();
            }
        };
        // Runs a tick and re-schedules itself every 200 ms while ticking is active.
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (tickHandler != null) {
                    tickHandler.post(flushRunnable);
                    tickHandler.postDelayed(this, 200L);
                }
            }
        };
    }

    ImpressionTracker() {
        this.viewState = new ViewState();
        this.serializer = new SerializerFactory();
        this.submitter = new TaskSubmitter(new TaskQueue());
    }

    private void notifyTickListeners(long elapsedTime) {
        if (tickListeners.size() > 0) {
            for (TickListener listener : tickListeners) {
                listener.onFrame(viewCount, elapsedTime);
            }
        }
    }

    /**
     * The last argument is true only when the view is a PARENT_VIEW.
     */
    private void serializeView(View view, ViewSerializer viewSerializer, JSONObject json, ViewRole role) {
        viewSerializer.visitChildren(view, json, this, role == ViewRole.PARENT_VIEW);
    }

    /**
     * A tracked main view gets its id only once, since ViewState removes it on lookup, and
     * markObstruction makes later non-ancestor views count as obstructions; true tells the caller
     * to skip the view's children.
     */
    private boolean attachViewId(View currentView, JSONObject json) {
        String viewId = viewState.consumeViewId(currentView);
        if (viewId != null) {
            JsonUtils.putViewId(json, viewId);
            viewState.markObstruction();
            return true;
        }
        return false;
    }

    private void attachChildIds(View currentView, JSONObject json) {
        ArrayList<String> viewIds = viewState.consumeViewIds(currentView);
        if (viewIds != null) {
            JsonUtils.putViewIds(json, viewIds);
        }
    }

    /**
     * Counters are reset before collection so that viewCount and the elapsed time cover this tick
     * only.
     */
    private void onTick() {
        resetCounters();
        collectImpressions();
        reportElapsed();
    }

    private void resetCounters() {
        viewCount = 0;
        startTime = TimeUtils.now();
    }

    private void reportElapsed() {
        double now = TimeUtils.now();
        long elapsed = (long) (now - startTime);
        notifyTickListeners(elapsed);
    }

    private void startTicking() {
        if (tickHandler == null) {
            tickHandler = new Handler(Looper.getMainLooper());
            // The first tick runs at once rather than after 200 ms.
            tickHandler.post(flushRunnable);
            tickHandler.postDelayed(tickRunnable, 200L);
        }
    }

    private void cancelTicking() {
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
            tickHandler = null;
        }
    }

    @Override
    public void onViewVisited(View view, ViewSerializer viewSerializer, JSONObject json) {
        if (!ViewUtils.isVisible(view)) {
            return;
        }

        ViewRole role = viewState.getViewRole(view);
        // Views outside every visible impression's ancestor chain are dropped until a tracked main
        // view has been attached in this tick.
        if (role == ViewRole.UNDERLYING_VIEW) {
            return;
        }

        JSONObject viewJson = viewSerializer.toJson(view);
        JsonUtils.addChild(json, viewJson);
        // Other views get the ids of impressions that reference them, then their children are
        // visited recursively.
        if (!attachViewId(view, viewJson)) {
            attachChildIds(view, viewJson);
            serializeView(view, viewSerializer, viewJson, role);
        }
        viewCount++;
    }

    public void start() {
        startTicking();
    }

    public void reset() {
        stopTicking();
        tickListeners.clear();
        // Posted so the clear is enqueued on the main looper, the same thread that enqueues tick
        // tasks.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                submitter.submitClear();
            }
        });
    }

    public void stopTicking() {
        cancelTicking();
    }

    @VisibleForTesting
    void collectImpressions() {
        viewState.scanImpressions();
        JSONObject rootJson;
        ViewSerializer rootSerializer;
        final double now = TimeUtils.now();
        rootSerializer = serializer.getRootSerializer();
        // Example: with impression A on screen and B hidden, this queues an ObstructionTask for
        // {B}, then a ViewableTask for {A}, both with the same timestamp; with only B, the second
        // task is a ClearTask.
        if (viewState.getHiddenIds().size() > 0) {
            rootJson = rootSerializer.toJson(null);
            submitter.submitObstructions(rootJson, viewState.getHiddenIds(), now);
        }
        if (viewState.getVisibleIds().size() > 0) {
            rootJson = rootSerializer.toJson(null);
            serializeView(null, rootSerializer, rootJson, ViewRole.PARENT_VIEW);
            JsonUtils.completeRoot(rootJson);
            submitter.submitViewables(rootJson, viewState.getVisibleIds(), now);
        } else {
            submitter.submitClear();
        }
        // Queued tasks copied the id sets in ParamTask, so clearing them here for the next tick
        // leaves those tasks intact.
        viewState.clearState();
    }

    public interface TickListener {
        void onFrame(int viewCount, long elapsedTime);
    }
}
