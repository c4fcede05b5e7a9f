/*
 * Per-tick scan state. scanImpressions sorts active impressions into visible and hidden id sets
 * and indexes their main views, referenced views and ancestor chains. The serializer callbacks
 * then consume those indexes while building the tree, and clearState empties everything for the
 * next tick. The consume methods remove entries, so each view's ids are attached to at most one
 * JSON node per scan.
 */
package com.pelvenor.spin.the.wheel.impression;

import android.view.View;
import android.view.ViewParent;

import com.pelvenor.spin.the.wheel.reference.ViewReference;
import com.pelvenor.spin.the.wheel.registry.ImpressionRegistry;
import com.pelvenor.spin.the.wheel.session.Impression;
import com.pelvenor.spin.the.wheel.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class ViewState {
    /**
     * Maps the main view of each visible impression to its id.
     */
    private final HashMap<View, String> viewToId = new HashMap();
    /**
     * Maps views named by a visible impression's view references to those impressions' ids.
     */
    private final HashMap<View, ArrayList<String>> viewToIds = new HashMap();
    /**
     * Every view on a visible main view's ancestor chain, the main view included.
     */
    private final HashSet<View> parentViews = new HashSet();
    private final HashSet<String> visibleIds = new HashSet();
    private final HashSet<String> hiddenIds = new HashSet();
    /**
     * Set once a tracked main view has been attached during serialization; it switches getViewRole
     * from UNDERLYING_VIEW to OBSTRUCTION_VIEW for non-ancestor views.
     */
    private boolean hasObstruction;

    private void addViewId(View view, Impression imp) {
        ArrayList<String> viewIds = viewToIds.get(view);
        if (viewIds == null) {
            viewIds = new ArrayList();
            viewToIds.put(view, viewIds);
        }
        viewIds.add(imp.getId());
    }

    private void indexViews(Impression imp) {
        for (ViewReference reference : imp.getViewReferences()) {
            View view = reference.get();
            // References that return null are skipped.
            if (view != null) {
                addViewId(view, imp);
            }
        }
    }

    // Records the view and all its ancestors; fails if any of them is not visible.
    private boolean collectParentViews(View currentView) {
        // A view whose window lacks focus counts as not visible.
        if (!currentView.hasWindowFocus()) {
            return false;
        }

        View parentView = currentView;
        // Ancestors are gathered in a temporary set, so a chain that fails partway adds nothing to
        // parentViews.
        HashSet<View> newParentViews = new HashSet();
        while (parentView != null) {
            if (!ViewUtils.isVisible(parentView)) {
                return false;
            }
            newParentViews.add(parentView);

            ViewParent nextView = parentView.getParent();
            // The walk ends at the first parent that is not a View.
            if (nextView instanceof View) {
                parentView = (View) nextView;
            } else {
                parentView = null;
            }
        }
        parentViews.addAll(newParentViews);
        return true;
    }

    public String consumeViewId(View currentView) {
        if (viewToId.size() == 0) {
            return null;
        } else {
            String viewId = viewToId.get(currentView);
            if (viewId != null) {
                viewToId.remove(currentView);
            }
            return viewId;
        }
    }

    public HashSet<String> getVisibleIds() {
        return visibleIds;
    }

    public ArrayList<String> consumeViewIds(View currentView) {
        if (viewToIds.size() == 0) {
            return null;
        } else {
            ArrayList<String> viewIds = viewToIds.get(currentView);
            if (viewIds != null) {
                viewToIds.remove(currentView);
                // Sorted so that the ids come out in the same order whatever the registry order.
                Collections.sort(viewIds);
            }
            return viewIds;
        }
    }

    public HashSet<String> getHiddenIds() {
        return hiddenIds;
    }

    public ViewRole getViewRole(View currentView) {
        if (parentViews.contains(currentView)) {
            return ViewRole.PARENT_VIEW;
        } else {
            return hasObstruction ? ViewRole.OBSTRUCTION_VIEW : ViewRole.UNDERLYING_VIEW;
        }
    }

    public void scanImpressions() {
        ImpressionRegistry registry = ImpressionRegistry.getInstance();
        if (registry != null) {
            for (Impression imp : registry.getActiveImpressions()) {
                View mainView = imp.getView();
                if (!imp.isActive()) {
                    continue;
                }

                // Example: impression X whose view and all its ancestors are visible in a focused
                // window lands in visibleIds, with its chain in parentViews; if its view is null,
                // unfocused or has an invisible ancestor, X goes to hiddenIds.
                if (mainView != null && collectParentViews(mainView)) {
                    visibleIds.add(imp.getId());
                    viewToId.put(mainView, imp.getId());
                    indexViews(imp);
                } else {
                    hiddenIds.add(imp.getId());
                }
            }
        }
    }

    public void clearState() {
        viewToId.clear();
        viewToIds.clear();
        parentViews.clear();
        visibleIds.clear();
        hiddenIds.clear();
        hasObstruction = false;
    }

    public void markObstruction() {
        hasObstruction = true;
    }
}
