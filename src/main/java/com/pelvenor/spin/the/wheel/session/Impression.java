/*
 * Represents one tracked view. Construction registers it with ImpressionRegistry, start adds it to
 * the active list once, and finish drops it from both lists. The views are held weakly, so getView
 * returns null once the main view is collected. The random UUID id is what names the impression in
 * the serialized tree. The bridge is held as given.
 */
package com.pelvenor.spin.the.wheel.session;

import android.view.View;

import com.pelvenor.spin.the.wheel.reference.ViewReference;
import com.pelvenor.spin.the.wheel.registry.ImpressionRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One tracked view. It is registered when created, tracked between start and finish, and its
 * bridge receives the view state the tracker publishes for it.
 */
public class Impression {
    private final String id = UUID.randomUUID().toString();
    private final ViewReference view;
    private final List<ViewReference> viewReferences = new ArrayList<>();
    private final ImpressionBridge bridge;
    private boolean active;

    public Impression(View view, ImpressionBridge bridge) {
        this.view = new ViewReference(view);
        this.bridge = bridge;
        ImpressionRegistry.getInstance().add(this);
    }

    /**
     * Another view that belongs to this impression; the serialized tree names the impression on it.
     */
    public void addViewReference(View view) {
        viewReferences.add(new ViewReference(view));
    }

    public void start() {
        // The flag stops a second start from adding the impression to the active list twice; a
        // second copy would remain in the list after finish removes one.
        if (!active) {
            active = true;
            ImpressionRegistry.getInstance().activate(this);
        }
    }

    public void finish() {
        // finish may be called without start; the registry's remove then leaves the tracker alone.
        active = false;
        ImpressionRegistry.getInstance().remove(this);
    }

    public String getId() {
        return id;
    }

    public View getView() {
        return view.get();
    }

    public List<ViewReference> getViewReferences() {
        return viewReferences;
    }

    public boolean isActive() {
        return active;
    }

    public ImpressionBridge getBridge() {
        return bridge;
    }
}
