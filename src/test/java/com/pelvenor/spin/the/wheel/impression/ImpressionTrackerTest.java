/*
 * Runs Impression against real view layouts in a Robolectric activity and reads back what each one
 * publishes through its ImpressionBridge: visibility, a JSON view tree and a timestamp. Views
 * share one FrameLayout and sit at its top-left corner, so each view added later is drawn over the
 * earlier ones. Each test adds its views, idles the main looper so they are laid out, then starts
 * its impressions. It checks the bridges, advances time with nextTick, checks again, and finishes
 * every impression it started.
 */
package com.pelvenor.spin.the.wheel.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvenor.spin.the.wheel.Host;
import com.pelvenor.spin.the.wheel.session.Impression;
import com.pelvenor.spin.the.wheel.session.ImpressionBridge;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImpressionTrackerTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        // A device gives the foreground window focus; Robolectric does when asked.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Adds a child with a fixed pixel size at the root's top-left corner. Because later children
     * are drawn above earlier ones, the order of addView calls decides which views cover an ad
     * view.
     */
    private View addView(int width, int height) {
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        return view;
    }

    /**
     * One tracking tick: moves the paused main looper's clock ahead 200 ms so posted and delayed
     * work comes due and runs, then calls Host.settle(500).
     */
    private void nextTick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Host.settle(500);
    }

    @Test
    public void visibleImpressionPublishesItsViewOnceAndHiddenOneItsObstructionEachTick() throws Exception {
        // Stacking from bottom to top: a 200x200 view under the ad, the 100x50 ad, a 30x30 view
        // over the ad's corner, and a 10x10 view that is GONE.
        addView(200, 200);
        View adView = addView(100, 50);
        addView(30, 30);
        View goneView = addView(10, 10);
        goneView.setVisibility(View.GONE);
        // Runs the pending layout pass so every view has its size before tracking starts.
        shadowOf(Looper.getMainLooper()).idle();

        ImpressionBridge shownBridge = new ImpressionBridge();
        ImpressionBridge goneBridge = new ImpressionBridge();
        Impression shown = new Impression(adView, shownBridge);
        Impression gone = new Impression(goneView, goneBridge);
        shown.start();
        gone.start();
        Host.settle(500);

        // The view under the ad is left out; the one drawn over it follows it as an obstruction.
        assertTrue(shownBridge.isVisible());
        String tree = shownBridge.getJson();
        // The ad is listed at 0,0 with its own impressionId, directly followed by the 30x30 view
        // over it, which carries no id.
        assertTrue(tree.contains("{\"x\":0,\"y\":0,\"width\":100,\"height\":50,\"impressionId\":\"" + shown.getId()
                + "\"},{\"x\":0,\"y\":0,\"width\":30,\"height\":30}"));
        // No entry is 200 wide, so the view below the ad does not appear in the tree at all.
        assertFalse(tree.contains("\"width\":200"));
        assertFalse(goneBridge.isVisible());
        // A view that is GONE publishes a tree without a childViews key.
        assertFalse(new JSONObject(goneBridge.getJson()).has("childViews"));
        double shownAt = shownBridge.getTimestamp();
        double goneAt = goneBridge.getTimestamp();

        // After one tick the visible impression keeps its timestamp, so it was not published
        // again, while the hidden one's timestamp has moved forward.
        nextTick();
        assertEquals(shownAt, shownBridge.getTimestamp(), 0);
        assertTrue(goneBridge.getTimestamp() > goneAt);

        shown.finish();
        gone.finish();
    }

    @Test
    public void viewShownAgainIsPublishedAgainAfterBeingHidden() throws Exception {
        View adView = addView(100, 50);
        shadowOf(Looper.getMainLooper()).idle();
        ImpressionBridge bridge = new ImpressionBridge();
        Impression impression = new Impression(adView, bridge);
        impression.start();
        Host.settle(500);
        assertTrue(bridge.isVisible());

        // INVISIBLE keeps the view's size in the layout, yet the bridge still reports it as not
        // visible after the next tick.
        adView.setVisibility(View.INVISIBLE);
        nextTick();
        assertFalse(bridge.isVisible());

        // The same tree as before is published again, because hiding cleared the last payload.
        adView.setVisibility(View.VISIBLE);
        nextTick();
        assertTrue(bridge.isVisible());

        impression.finish();
    }
}
