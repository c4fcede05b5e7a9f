/*
 * Drives the scratch box list and open screens and the hourly scratch win under Robolectric.
 * boxes() builds the extras ScratchListActivity reads, and scratch() sweeps a finger across a
 * view. Server replies are fed straight into onResponse as JSON, so the payout and lock paths run
 * without a network. Two subclasses count calls to the reward and double-coin methods before
 * delegating, which lets a test see that a request was started. setUp stores a login with a coin
 * count of "100", which the expected totals build on: 100 + 20 = 120 for a 20-coin box.
 */
package com.pelvenor.spin.the.wheel;

import static com.pelvenor.spin.the.wheel.CoinScreensTest.click;
import static com.pelvenor.spin.the.wheel.CoinScreensTest.dialogText;
import static com.pelvenor.spin.the.wheel.CoinScreensTest.login;
import static com.pelvenor.spin.the.wheel.CoinScreensTest.open;
import static com.pelvenor.spin.the.wheel.CoinScreensTest.row;
import static com.pelvenor.spin.the.wheel.CoinScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.scratchbox.ScratchListActivity;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchOpenActivity;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchWinActivity;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scratch box list and open, and the hourly scratch win, with replies as ServerRequest hands them on. */
@RunWith(RobolectricTestRunner.class)
public class ScratchBoxTest {

    /** Records the reveal handling's request, which stops at its hidden endpoint here. */
    public static class SubmitRecordingScratchWin extends ScratchWinActivity {
        /**
         * Incremented once per submitScratchReward call; a single reveal must leave it at exactly
         * 1.
         */
        int submitted;

        @Override
        public void submitScratchReward() {
            // Counted before delegating, so the call is recorded even if the request inside super
            // fails.
            submitted++;
            super.submitScratchReward();
        }
    }

    public static class DoubleRecordingScratchOpen extends ScratchOpenActivity {
        /**
         * Counts double-coin claims; it stays at 1 after the second tap, which shows the offer is
         * used up.
         */
        int doubles;

        @Override
        public void claimDoubleCoins() {
            doubles++;
            super.claimDoubleCoins();
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.signPackage(RuntimeEnvironment.getApplication());
        // The third argument sets scratch_duration to "1"; the lock test later expects a countdown
        // starting at 00:59 from a last_time of now.
        login("100", "{}", "{\"scratch_duration\":\"1\"}");
    }

    /** Drags a finger across the whole view, row by row, as a user scratches. */
    static void scratch(View view) {
        // Every event shares one timestamp; only the coordinates change.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 10 px apart, and each row sweeps from the left edge to the right edge, so the
        // whole surface is touched; a 100 px tall view gets 11 rows, y = 0, 10, ..., 100.
        for (int y = 0; y <= view.getHeight(); y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, view.getWidth(), view.getHeight(), 0));
        // Runs the main-looper work the touches posted, so any reveal handling has finished before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent boxes(String minWait, String boxData) {
        // user_box_id is always "77", so the list test can check that the id is passed on
        // unchanged to the box it opens.
        return new Intent().putExtra("min_wait", minWait).putExtra("box_data", boxData).putExtra("user_box_id", "77");
    }

    @Test
    public void scratchBoxListShowsTheBoxesAndATapOpensOne() {
        ScratchListActivity activity = open(ScratchListActivity.class,
                boxes("0", "[{\"box_no\":1,\"box_coin\":\"20\"},{\"box_no\":2,\"box_coin\":\"35\"},{\"box_no\":3,\"box_coin\":\"5\"}]"));
        // With min_wait "0" the timer block rl_button stays hidden and the boxes are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_button).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Row 1 is box_no 2 worth 35 coins, so the started intent must carry "2" and "35".
        click(row(grid, 1, R.id.card_main));
        Intent box = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScratchOpenActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("2", box.getStringExtra("box_no"));
        assertEquals("35", box.getStringExtra("box_coin"));
        assertEquals("77", box.getStringExtra("user_box_id"));
        // The list closes itself once a box is opened.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scratchBoxListWaitsOutTheTimerOrSaysThereAreNoBoxes() {
        // A min_wait of "5" with no box data shows the timer and leaves the grid without an
        // adapter; the pattern accepts minute 04 or 05 because the count may already have ticked.
        ScratchListActivity waiting = open(ScratchListActivity.class, boxes("5", ""));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.rl_button).getVisibility());
        assertTrue(text(waiting, R.id.ct_timer), text(waiting, R.id.ct_timer).matches("00:0[45]:\\d\\d"));
        assertNull(((RecyclerView) waiting.findViewById(R.id.recycler_view)).getAdapter());

        // No wait and an empty box array leads to a dialog instead of a list.
        open(ScratchListActivity.class, boxes("0", "[]"));
        assertTrue(dialogText().contains("Please Try after some time"));
    }

    @Test
    public void scratchingABoxRevealsItsCoinsAndTheClaimReplyPaysThem() throws Exception {
        DoubleRecordingScratchOpen activity = open(DoubleRecordingScratchOpen.class,
                new Intent().putExtra("box_no", "2").putExtra("box_coin", "20").putExtra("user_box_id", "77"));
        // The box_coin extra "20" must appear both in the revealed card text and in the win
        // dialog.
        scratch(activity.findViewById(R.id.scratchTextView));
        assertEquals("You win\n20\n Coin.", text(activity, R.id.scratchTextView));
        assertTrue(dialogText().contains("You won 20 Coins"));

        // the rewarded video closes the offer, plays through and asks for the double; then it is used up
        Dialog offer = ShadowDialog.getLatestDialog();
        View doubleIcon = offer.findViewById(R.id.imgv_double);
        click(doubleIcon);
        assertFalse(offer.isShowing());
        assertEquals(1, activity.doubles);
        click(doubleIcon);
        assertEquals("Double Not available Please Collect it", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.doubles);

        // Request code 1 is the claim reply; status 1 pays the box's 20 coins on top of the stored
        // 100, giving "120".
        activity.onResponse(new JSONObject("{\"status\":1,\"msg\":\"Added\"}"), 1);
        assertTrue(dialogText().contains("You won 20 Coins"));
        assertEquals("120", AppUtils.getStringPref(activity, "coin_count"));
        // Closing the paid dialog finishes the screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        assertTrue(activity.isFinishing());

        // A status 0 reply shows the server's msg in a dialog, even after the screen is finishing.
        activity.onResponse(new JSONObject("{\"status\":0,\"msg\":\"Box already opened\"}"), 1);
        assertTrue(dialogText().contains("Box already opened"));
    }

    @Test
    public void scratchWinRevealSendsTheRewardAndTheReplyPaysOrLocks() throws Exception {
        // The hourly scratch win is opened with a null intent and needs no extras.
        SubmitRecordingScratchWin activity = open(SubmitRecordingScratchWin.class, null);
        scratch(activity.findViewById(R.id.scratchTextView));
        assertEquals(1, activity.submitted);

        activity.onResponse(new JSONObject("{\"status\":1,\"msg\":\"\"}"), 1);
        // The reward is random, so it is read back from the dialog and the totals are checked
        // against it; a reward of 15 would give 1215 shown and "115" stored.
        Matcher won = Pattern.compile("You won (\\d+) Coins").matcher(dialogText());
        assertTrue(dialogText(), won.find());
        int reward = Integer.parseInt(won.group(1));
        assertEquals("" + (1200 + reward), text(activity, R.id.tv_total_coin_balance));
        assertEquals("" + (100 + reward), AppUtils.getStringPref(activity, "coin_count"));
        assertFalse(AppUtils.getStringPref(activity, PrefKeys.currentDateTimeKey).isEmpty());

        // Sending the same moment as last_time and current_date_time means none of the wait has
        // passed yet.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        activity.onResponse(new JSONObject("{\"status\":0,\"msg\":\"Come back later\",\"last_time\":\"" + now + "\",\"current_date_time\":\"" + now + "\"}"), 1);
        assertTrue(dialogText().contains("Come back later"));
        // A status 0 reply hides the scratch card and shows the lock icon and the timer in its
        // place.
        assertEquals(View.GONE, activity.findViewById(R.id.scratchTextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_timer).getVisibility());
        // Lets the countdown post its first tick before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-hour wait that started now reads 00:59 and some seconds once the first tick has
        // run.
        assertTrue(text(activity, R.id.tv_count), text(activity, R.id.tv_count).matches("00:59:\\d\\d"));
    }
}
