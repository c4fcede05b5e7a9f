/*
 * Keeps the process-wide lists of impressions. Impression adds itself on construction, joins the
 * active list on start, and leaves both lists on finish. The first activation starts
 * ImpressionTracker, and removing the last active impression resets it, so the tracker runs only
 * while something is tracked. The root serializer walks the active list to find the windows it
 * serializes.
 */
package com.pelvenor.spin.the.wheel.registry;

import com.pelvenor.spin.the.wheel.impression.ImpressionTracker;
import com.pelvenor.spin.the.wheel.session.Impression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Impressions of the process: every one created and not finished, and those of them that are
 * started. Used on the main thread. The tracker ticks while at least one impression is started.
 */
public class ImpressionRegistry {
    private static final ImpressionRegistry instance = new ImpressionRegistry();
    private final ArrayList<Impression> impressions = new ArrayList<>();
    private final ArrayList<Impression> activeImpressions = new ArrayList<>();

    public static ImpressionRegistry getInstance() {
        return instance;
    }

    public Collection<Impression> getImpressions() {
        return Collections.unmodifiableCollection(impressions);
    }

    public Collection<Impression> getActiveImpressions() {
        return Collections.unmodifiableCollection(activeImpressions);
    }

    public void add(Impression impression) {
        impressions.add(impression);
    }

    public void activate(Impression impression) {
        activeImpressions.add(impression);
        // A size of exactly 1 means this call made the list non-empty; Impression.start keeps the
        // same impression from being added twice.
        if (activeImpressions.size() == 1) {
            ImpressionTracker.getInstance().start();
        }
    }

    public void remove(Impression impression) {
        impressions.remove(impression);
        // reset runs only when this call removed an active impression and emptied the list, so
        // finishing an impression that was never started leaves the tracker alone.
        if (activeImpressions.remove(impression) && activeImpressions.isEmpty()) {
            ImpressionTracker.getInstance().reset();
        }
    }
}
