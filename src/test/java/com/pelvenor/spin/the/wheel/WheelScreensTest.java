/*
 * Plays each wheel screen through to its result. setUp stores a login whose wheel texts give each
 * segment its own 1-based index as its value, so a stop of 4 reads as 4 coins, and it uses short
 * delays so that idling for a few seconds finishes the waits and spins. Tests deliver replies
 * built by spinReply straight to onResponse, tap the play control, and advance the main looper's
 * clock with idle(seconds) instead of sleeping. recordStops captures the stop while still handing
 * it on to the screen. errOf captures standard error, so a request that fails after it was sent
 * can still be detected.
 */
package com.pelvenor.spin.the.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cooltechworks.views.ScratchTextView;
import com.pelvenor.spin.the.wheel.luckywheel.GiftSpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.MoreSpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.ScratchWinSpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.ShareAndEarnActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelChooseActivity;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rubikstudio.library.LuckyWheelView;

/** The wheel screens: each spin, started as the screen starts it, ends in that screen's result handling. */
@RunWith(RobolectricTestRunner.class)
public class WheelScreensTest {

    /**
     * Application context, set again before every test.
     */
    Application app;

    @Before
    public void storeLogin() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.signPackage(app);
        // the example login, with wheel texts that name their 1-based index and short waits
        String wheel = "1xxx2xxx3xxx4xxx5xxx6xxx7xxx8xxx9xxx10";
        // Indian and outside users get the same texts, so the results do not depend on the stored
        // country.
        MainScreenTest.storeLogin(app, "spin_wheel_coin_value_indian=" + wheel, "spin_wheel_coin_value_outside=" + wheel,
                "ic_daily_jackpot=" + wheel, "spin_between_delay_time=1", "spin_reset_hours=1", "google_video_delay_time=30",
                "morespin_onoff=googlevideo=1xxxunityvideo=1xxx2freespin=1xxx4freespin=1xxx10freespin=0xxx15freespin=1");
        Host.loadSounds(app); // the sound toggle is on, as it starts
    }

    static JSONObject spinReply(String balance, String remaining) throws Exception {
        // A status 1 reply whose data holds the balance and the remaining spins as strings and
        // free_spin_status 1; a test can change a field before delivering it, as the free-spin
        // test does.
        return new JSONObject("{\"status\":1,\"msg\":\"ok\",\"is_unity_video_watch\":\"0\",\"is_hourly_scratch_watch\":\"0\","
                + "\"hourly_scratch_min\":0,\"data\":{\"coin_balance\":\"" + balance + "\",\"total_remaining\":\""
                + remaining + "\",\"task_id\":\"77\",\"gift_task_id\":\"0\",\"free_spin_status\":1}}");
    }

    static void idle(long seconds) {
        // idleFor moves Robolectric's clock forward and runs everything that falls due, so a
        // six-second spin completes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** What the work printed to standard error: a request whose hidden endpoint does not decrypt prints its trace. */
    static String errOf(Runnable work) {
        // Saved so the finally block can restore the real stream even if the work throws;
        // otherwise later output would keep going into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes printed traces reach the buffer before it is read.
        System.setErr(new PrintStream(log, true));
        try {
            work.run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    /** Puts a recorder between the wheel and the screen, so a test knows the index the wheel stopped on. */
    static int[] recordStops(Activity activity) {
        // A one-element array lets the lambda store the stop, which the caller reads after idling.
        final int[] stop = {0};
        // The cast throws ClassCastException for an activity that is not a LuckyWheelView.a.
        final LuckyWheelView.a screen = (LuckyWheelView.a) activity;
        ((LuckyWheelView) activity.findViewById(R.id.luckyWheel)).setLuckyRoundItemSelectedListener(index -> {
            stop[0] = index;
            // The recorder only observes; the screen still receives b(index) exactly as it would
            // without it.
            screen.b(index);
        });
        return stop;
    }

    @Test
    public void spinTheWheelShowsTheSegmentWonAndTheNewTotal() throws Exception {
        SpinTheWheelActivity activity = Robolectric.buildActivity(SpinTheWheelActivity.class).setup().get();
        // A status 1 reply with 5 spins remaining is delivered before play, and idle(2) lets any
        // short delay the reply schedules run out.
        activity.onResponse(spinReply("1500", "5"), 1);
        idle(2);
        int[] stop = recordStops(activity);
        activity.findViewById(R.id.ll_play).performClick();
        // Six seconds of clock covers the spin and the result dialog that follows it.
        idle(6);

        // The allowed stops match this wheel's rule in WheelRulesTest: 3 is sent to 4, and 9 and
        // 10 are never drawn.
        assertTrue("stopped on " + stop[0], Arrays.asList(1, 2, 4, 5, 6, 7, 8).contains(stop[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You won " + stop[0] + " Coins", text(dialog, R.id.tv_cong));
        // the balance shown is a sum (1500 + 1200 unpaid), not the two joined as text
        assertEquals("2700", text(dialog, R.id.tv_coins));
    }

    @Test
    public void spinTheWheelOpensWithoutACountryCodeWhenSpinCountriesAreListed() throws Exception {
        // Stores a login that lists spin countries, then removes country_code from its data and
        // saves it back, so the screen opens with no code to compare.
        JSONObject login = MainScreenTest.storeLogin(app, "country_code_for_more_coin_wheel=USxxxxGB");
        login.getJSONObject("data").remove("country_code");
        AppUtils.saveString(app, PrefKeys.dataLoginKey, login.toString());
        SpinTheWheelActivity activity = Robolectric.buildActivity(SpinTheWheelActivity.class).setup().get();
        // Opening with no code must not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void chooseANumberWaitCountdownTicksOnceAndStopsWithTheScreen() throws Exception {
        MainScreenTest.storeLogin(app, "spin_faceBook_timer_display=1");
        // The last earn-more-spin time is now, so almost a full day's wait remains and the count
        // reads 23:59.
        AppUtils.saveString(app, PrefKeys.earnMoreSpinKey, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ActivityController<SpinTheWheelChooseActivity> screen = Robolectric.buildActivity(SpinTheWheelChooseActivity.class).setup();
        screen.pause().resume(); // each resume shows the wait again
        idle(1);
        TextView count = screen.get().findViewById(R.id.tv_count);
        assertTrue(count.getText().toString(), count.getText().toString().matches("23:59:\\d\\d"));
        // After the screen stops, a marker text is set and three seconds are idled; if the
        // countdown were still running it would overwrite the marker.
        screen.pause().stop();
        count.setText("stopped");
        idle(3);
        assertEquals("stopped", count.getText().toString());
    }

    @Test
    public void chooseANumberSpinsAfterThePickAndJudgesTheStop() throws Exception {
        SpinTheWheelChooseActivity activity = Robolectric.buildActivity(SpinTheWheelChooseActivity.class).setup().get();
        activity.onResponse(spinReply("1500", "5"), 1);
        idle(2);
        int[] stop = recordStops(activity);
        activity.findViewById(R.id.ll_play).performClick();
        // Runs the posted work so the number picker dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back does not dismiss the picker; a number must be chosen before the spin.
        picker.onBackPressed();
        assertTrue(picker.isShowing());
        ListView list = picker.getListView();
        // Nine choices are offered against ten wheel segments, and item 1 is "20".
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("20", list.getAdapter().getItem(1).toString());
        // Picks position 1, the number 20.
        list.performItemClick(null, 1, 1);
        idle(6);

        // The wheel's segment labels in order; entry stop - 1 is the label at a 1-based stop.
        List<String> wheel = Arrays.asList("10", "20", "+1", "30", "40", "50", "60", "70", "80", "90");
        assertTrue("stopped on " + stop[0], Arrays.asList(2, 3, 4, 5, 6, 7, 9, 10).contains(stop[0]));
        Dialog result = ShadowDialog.getLatestDialog();
        String landed = wheel.get(stop[0] - 1);
        // "+1" gives Congratulation, the picked 20 gives a win, and any other label a loss; a stop
        // of 2 lands on "20" and wins, while a stop of 5 lands on "40" and reads Better Luck.
        String expected = landed.equals("+1") ? "Congratulation" : landed.equals("20") ? "You won 20 Coins"
                : "Better Luck\n Next Time!";
        assertEquals(expected, text(result, R.id.tv_cong));
    }

    @Test
    public void chooseANumberWinShowsTheCoinsWonAddedToTheUnpaidTotal() throws Exception {
        SpinTheWheelChooseActivity activity = Robolectric.buildActivity(SpinTheWheelChooseActivity.class).setup().get();
        activity.onResponse(spinReply("1500", "5"), 1);
        idle(2);
        activity.findViewById(R.id.ll_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        idle(6);

        // Calling b(6) directly fixes the stop, so the win path runs the same way every time.
        activity.b(6); // the wheel's sixth segment is the 50 picked
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You won 50 Coins", text(result, R.id.tv_cong));
        // 1200 unpaid plus the 50 won gives 1250.
        assertEquals("1250", text(result, R.id.tv_coins));
    }

    @Test
    public void chooseANumberFreeSpinVideoAsksForItsReward() throws Exception {
        MainScreenTest.storeLogin(app, "is_onetime_show=1");
        SpinTheWheelChooseActivity activity = Robolectric.buildActivity(SpinTheWheelChooseActivity.class).setup().get();
        JSONObject reply = spinReply("1500", "5");
        // free_spin_status is set to 0 before the reply is delivered, and the free-spin icon is
        // then tapped to reach its offer.
        reply.getJSONObject("data").put("free_spin_status", 0);
        activity.onResponse(reply, 1);
        activity.findViewById(R.id.iv_freespin).performClick();
        idle(16);
        Dialog offer = ShadowDialog.getLatestDialog();
        String log = errOf(() -> {
            offer.findViewById(R.id.btn_ok).performClick();
            idle(1);
        });
        // The trace names claimDailyFreeSpin, which shows that accepting the offer sent the reward
        // request.
        assertTrue(log.contains("claimDailyFreeSpin"));
    }

    @Test
    public void dailyJackpotPlaysTheVideoAfterItsOfferAndEndsOnTheReply() throws Exception {
        AppUtils.saveString(app, "coin_count", "100");
        SpinActivity activity = Robolectric.buildActivity(SpinActivity.class).setup().get();
        // Before any reply, the tap is ignored and the screen stays open.
        activity.findViewById(R.id.ll_play).performClick(); // before any reply: nothing happens
        assertFalse(activity.isFinishing());
        activity.onResponse(spinReply("100", "1"), 1);
        assertEquals("100", MainScreenTest.text(activity, R.id.tv_total_coin_balance));
        // Accepting the offer dialog starts the video countdown; after idling, the play label
        // reads "Watch & Play".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(16);
        assertEquals("Watch & Play", MainScreenTest.text(activity, R.id.tv_play));
        int[] stop = recordStops(activity);
        activity.findViewById(R.id.ll_play).performClick();
        idle(6);

        assertTrue("stopped on " + stop[0], stop[0] >= 1 && stop[0] <= 10);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You won " + stop[0] + " Coins", text(result, R.id.tv_cong));
        // The stored 100 plus coins equal to the stop; a stop of 7 stores "107".
        assertEquals(String.valueOf(100 + stop[0]), AppUtils.getStringPref(app, "coin_count"));
        result.findViewById(R.id.btn_close).performClick();
        // Set to 1 first, so the test can see that the code-2 reply resets it to 0 and finishes
        // the screen.
        MainActivity.jackpotFlag = 1;
        activity.onResponse(new JSONObject("{\"status\":1}"), 2);
        assertEquals(0, MainActivity.jackpotFlag);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftScreenOpensTheSpinOffersAndMarksTheOffOnes() {
        Intent intent = new Intent(app, GiftSpinActivity.class).putExtra(PrefKeys.isVideoShowKey, "0")
                .putExtra("is_unity_video_watch", "0");
        GiftSpinActivity activity = Robolectric.buildActivity(GiftSpinActivity.class, intent).setup().get();
        idle(1);

        activity.findViewById(R.id.win_4spin).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreSpinActivity.class.getName(), started.getComponent().getClassName());
        // The offer's spin count travels to MoreSpinActivity as the string extra "type".
        assertEquals("4", started.getStringExtra("type"));
        activity.findViewById(R.id.card_scracth_spinwin).performClick();
        assertEquals(ScratchWinSpinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 10freespin=0: that offer is off
        assertEquals("Coming Soon", ((TextView) activity.findViewById(R.id.txt_7)).getText().toString());
        activity.findViewById(R.id.get_10spin).performClick();
        // The off offer's tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreSpinPlaysTheVideoAfterItsCountdownAndShowsTheSpinsWon() throws Exception {
        Intent intent = new Intent(app, MoreSpinActivity.class).putExtra("type", "4");
        MoreSpinActivity activity = Robolectric.buildActivity(MoreSpinActivity.class, intent).setup().get();
        assertEquals("Spin and Win 4 Free Spin", ((TextView) activity.findViewById(R.id.txt_type)).getText().toString());
        idle(16);
        assertEquals("Watch & Play", MainScreenTest.text(activity, R.id.tv_play));
        int[] stop = recordStops(activity);
        activity.findViewById(R.id.ll_play).performClick();
        idle(6);

        assertTrue("stopped on " + stop[0], stop[0] >= 1 && stop[0] <= 10);
        activity.onResponse(spinReply("1500", "9"), 1);
        // Stops 4, 7 and 10 win the four spins named by the type and every other stop wins one; a
        // stop of 7 shows "You can get spin 4".
        String won = Arrays.asList(4, 7, 10).contains(stop[0]) ? "4" : "1";
        assertEquals("You can get spin " + won, text(ShadowDialog.getLatestDialog(), R.id.tv_morespin));
        // total_remaining is taken from the reply's "9" and stored as an int.
        assertEquals(9, AppUtils.getIntPref(app, "total_remaining", 0));
    }

    @Test
    public void scratchToSpinRevealSendsTheRewardAndTheReplyAddsSpins() throws Exception {
        AppUtils.saveInt(app, "total_remaining", 2);
        ScratchWinSpinActivity activity = Robolectric.buildActivity(ScratchWinSpinActivity.class).setup().get();
        ScratchTextView card = activity.findViewById(R.id.scratchTextView);
        // A positive width confirms that setup laid out the card, so the touch coordinates land on
        // it.
        assertTrue(card.getWidth() > 0);

        String log = errOf(() -> {
            long t = SystemClock.uptimeMillis();
            // Rows are 8 dp apart, converted to pixels with the display density; at density 1.0
            // that is 8 px, and the loop runs one step past the height so the bottom edge is swept
            // too.
            float step = 8 * app.getResources().getDisplayMetrics().density;
            for (float y = 0; y < card.getHeight() + step; y += step) {
                // Each row is its own down, move and up stroke from the left edge to the right
                // edge.
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
            }
        });
        // the reveal sent the reward request, which stops where its hidden endpoint does not decrypt
        assertTrue(log.contains("Value does not decrypt"));

        // A status 1 reply also stores its hourly_scratch_min, 30 here.
        activity.onResponse(new JSONObject("{\"status\":1,\"hourly_scratch_min\":30}"), 1);
        String won = text(ShadowDialog.getLatestDialog(), R.id.tv_morespin);
        assertTrue(won, won.matches("You won [2-5] Spin Chance"));
        // Strips non-digits to read the number of spins won; with 2 already stored, winning 3 must
        // leave 5.
        int spins = Integer.parseInt(won.replaceAll("\\D", ""));
        assertEquals(2 + spins, AppUtils.getIntPref(app, "total_remaining", 0));
        assertEquals(30, AppUtils.getIntPref(app, "hourly_scratch_min", 0));
    }

    @Test
    public void shareAndEarnShowsTheReferralSpinsAndSharesTheCode() {
        ShareAndEarnActivity activity = Robolectric.buildActivity(ShareAndEarnActivity.class).setup().get();
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_spin_win)).getText().toString());
        activity.findViewById(R.id.tv_share).performClick();

        // The share goes through a chooser, and the intent that actually sends the text is carried
        // in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        // The shared text begins with the invitation followed by the referral code taken from the
        // stored login.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me and spin the wheel! Code: \n referral code:ASHA1001"));
    }
}
