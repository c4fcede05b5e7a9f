/*
 * Checks that the home screen's more-apps request fills the static MoreAppsActivity.apps from a
 * local MoreAppsServer serving stubs/more-apps.json, and that the More Apps screen then lists
 * those entries and opens a store link on a tap. Each test points CommonUtils.baseUrl at the
 * server's port before MainActivity is built, because the request is made while the home screen
 * sets up. tearDown puts the production base back so later tests reach the usual URL. setUp clears
 * the apps list because it is static and would otherwise carry entries from one test into the
 * next.
 */
package com.pelvenor.spin.the.wheel;

import static com.pelvenor.spin.the.wheel.MainScreenTest.component;
import static com.pelvenor.spin.the.wheel.MainScreenTest.idle;
import static com.pelvenor.spin.the.wheel.MainScreenTest.layout;
import static com.pelvenor.spin.the.wheel.MainScreenTest.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.utils.CommonUtils;
import com.pelvenor.stubs.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** More apps: MainActivity.loadMoreApps fills the list from the stand-in server, the More Apps card shows it. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    Context ctx;
    /**
     * Read when the test object is constructed, before any test changes the shared static, so
     * tearDown can restore it.
     */
    String productionBase = CommonUtils.baseUrl;
    MoreAppsServer server = new MoreAppsServer();

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Host.signPackage(ctx);
        storeLogin(ctx);
        // Without this, the empty-grid test could pass or fail depending on entries left by the
        // served-apps test.
        MoreAppsActivity.apps.clear();
    }

    @After
    public void tearDown() {
        CommonUtils.baseUrl = productionBase;
    }

    /** Opens the home screen, lets the more-apps reply settle, taps the More Apps card and opens what it starts. */
    MoreAppsActivity openMoreApps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(3000);
        main.findViewById(R.id.card_moreapps).performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), component(started));
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class, started).setup().get();
        // Forces a layout pass so the RecyclerView creates its child views; getChildCount and
        // findViewByPosition only see rows that have been laid out.
        layout(screen.findViewById(R.id.recyclerview_main_list));
        return screen;
    }

    @Test
    public void cardShowsTheServedAppsAndATapOpensTheLink() throws Exception {
        int port = server.start(new File("stubs/more-apps.json"), 0);
        // The trailing slash lets request paths be appended directly to the base.
        CommonUtils.baseUrl = "http://127.0.0.1:" + port + "/";
        try {
            MoreAppsActivity screen = openMoreApps();
            RecyclerView grid = screen.findViewById(R.id.recyclerview_main_list);
            assertEquals(3, grid.getChildCount());
            String[] names = {"Word Garden", "Block Drop", "Daily Sudoku"};
            for (int i = 0; i < 3; i++) {
                TextView name = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_appname);
                assertEquals(names[i], name.getText().toString());
            }
            // Position 1 is the second served entry, Block Drop, so the link checked is that app's
            // store page.
            grid.getLayoutManager().findViewByPosition(1).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.blockdrop", open.getDataString());
        } finally {
            // Stops the server even when an assertion fails, so its port does not stay bound for
            // later tests.
            server.stop();
        }
    }

    @Test
    public void withTheServerStoppedTheGridIsEmpty() throws Exception {
        int port = server.start(new File("stubs/more-apps.json"), 0);
        // Starting and then stopping yields a port with nothing listening, so the more-apps
        // request fails instead of receiving data.
        server.stop();
        CommonUtils.baseUrl = "http://127.0.0.1:" + port + "/";
        MoreAppsActivity screen = openMoreApps();
        RecyclerView grid = screen.findViewById(R.id.recyclerview_main_list);
        // The adapter count, the laid-out children and the static list are all checked, so the
        // empty result is confirmed in the data, the adapter and the views.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
        assertTrue(MoreAppsActivity.apps.isEmpty());
    }
}
