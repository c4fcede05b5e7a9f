/*
 * Checks MainActivity's home cards under Robolectric. Each test stores a login through
 * MainScreenTest.storeLogin, with optional key=value changes, and builds MainActivity with the
 * jackpot launch extra. It then taps cards and reads the started intent back from the shadow. A
 * card that waits on the server gets its reply fed straight into HomeFragment.onResponse. The
 * helpers component, dialogText, idle, text and layout come from MainScreenTest.
 */
package com.pelvenor.spin.the.wheel;

import static com.pelvenor.spin.the.wheel.MainScreenTest.component;
import static com.pelvenor.spin.the.wheel.MainScreenTest.dialogText;
import static com.pelvenor.spin.the.wheel.MainScreenTest.idle;
import static com.pelvenor.spin.the.wheel.MainScreenTest.storeLogin;
import static com.pelvenor.spin.the.wheel.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.adapter.LeaderboardAdapter;
import com.pelvenor.spin.the.wheel.adapter.TopPlayerAdapter;
import com.pelvenor.spin.the.wheel.fragments.HomeFragment;
import com.pelvenor.spin.the.wheel.getmorespin.GetExtraSpinConvertActivity;
import com.pelvenor.spin.the.wheel.leaderbroad.LeaderBroadActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinActivity;
import com.pelvenor.spin.the.wheel.model.CoinBalance;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelChooseActivity;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchListActivity;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchWinActivity;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The home cards: each opens its screen, dashboard flags, the jackpot and ads cards, the box request. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /**
     * The application context, used to store the login and to build the launch intent.
     */
    Context ctx;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Host.signPackage(ctx);
    }

    /**
     * Stores the login with the given changes and starts a new MainActivity with
     * is_daily_spin_jp_show set to jackpotExtra. main is replaced on each call, so one test can
     * open the home several times.
     */
    void openHome(int jackpotExtra, String... changes) throws Exception {
        storeLogin(ctx, changes);
        Intent intent = new Intent(ctx, MainActivity.class).putExtra("is_daily_spin_jp_show", jackpotExtra);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Returns the next started intent, or null when the tap started nothing; each intent is
     * consumed once read.
     */
    Intent tap(int id) {
        main.findViewById(id).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void eachCardOpensItsScreen() throws Exception {
        openHome(0);
        // cards and screens pair by position: card i must open screens[i].
        int[] cards = {R.id.card_daily_check_in, R.id.card_buy_spin, R.id.card_earn_more, R.id.card_spin,
                R.id.card_spin_choose, R.id.card_scracth_win, R.id.card_leaderboard, R.id.card_moreapps};
        Class<?>[] screens = {AppCheckInActivity.class, GetExtraSpinConvertActivity.class, GetMoreCoin.class,
                SpinTheWheelActivity.class, SpinTheWheelChooseActivity.class, ScratchWinActivity.class,
                LeaderBroadActivity.class, MoreAppsActivity.class};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i].getName(), component(tap(cards[i])));
        }
    }

    @Test
    public void switchedOffFeaturesSayComingSoonAndIgnoreTaps() throws Exception {
        // dashboard_onoff is a list of name=value flags split by xxx; all eight set to 0 turn
        // every card title to Coming Soon.
        openHome(0, "dashboard_onoff=spin=0xxxluckynumber=0xxxboxspin=0xxxluckyscratch=0xxxtreasurebox=0xxxscratchwin=0xxxdailycheckin=0xxxbuyspin=0");
        for (int id : new int[]{R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7, R.id.txt_8}) {
            assertEquals("Coming Soon", text(main, id));
        }
        // Switched-off cards hide these icon and button views.
        for (int id : new int[]{R.id.img_1, R.id.btn_1, R.id.img_3, R.id.btn_3, R.id.img_5, R.id.btn_5, R.id.img_8, R.id.btn_8}) {
            assertEquals(View.GONE, shown(id));
        }
        // A tap on a switched-off card starts nothing.
        for (int id : new int[]{R.id.card_spin, R.id.card_spin_choose, R.id.card_scracth_box, R.id.card_scracth_win,
                R.id.card_daily_check_in, R.id.card_buy_spin}) {
            assertNull(tap(id));
        }
        // flags are positional: one in another's slot switches nothing off
        openHome(0, "dashboard_onoff=luckynumber=0xxxspin=0");
        // With the two names swapped, card 1 keeps its title and the choose card still opens its
        // screen.
        assertEquals("Spin the Wheel", text(main, R.id.txt_1));
        assertEquals(SpinTheWheelChooseActivity.class.getName(), component(tap(R.id.card_spin_choose)));
    }

    @Test
    public void jackpotCardNeedsTheLaunchFlagAndTheConfigSwitch() throws Exception {
        // Launch extra 1 with the default config shows the jackpot card. Extra 0, or
        // is_jackpot_on=0 in the config, hides it.
        openHome(1);
        assertEquals(View.VISIBLE, shown(R.id.card_dailyjackpot));
        assertEquals(SpinActivity.class.getName(), component(tap(R.id.card_dailyjackpot)));
        openHome(0);
        assertEquals(View.GONE, shown(R.id.card_dailyjackpot));
        openHome(1, "is_jackpot_on=0");
        assertEquals(View.GONE, shown(R.id.card_dailyjackpot));
    }

    @Test
    public void adsCardShowsForIndiaWithTheSwitchOnAndOpensTheSite() throws Exception {
        // The ads card needs is_qureka_lite=1 together with the example login's own country;
        // country US hides it even with the switch on.
        openHome(0);
        assertEquals(View.GONE, shown(R.id.card_adsview));
        openHome(0, "country_code=US", "is_qureka_lite=1");
        assertEquals(View.GONE, shown(R.id.card_adsview));
        openHome(0, "is_qureka_lite=1");
        assertEquals(View.VISIBLE, shown(R.id.card_adsview));
        Intent site = tap(R.id.card_adsview);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The tap opens CommonUtils.baseUrl in a view intent.
        assertEquals(CommonUtils.baseUrl, site.getDataString());
    }

    @Test
    public void boxRequestOpensTheScratchListFromTheReply() throws Exception {
        openHome(0);
        // the request stops at its hidden endpoint: nothing opens until the reply
        assertNull(tap(R.id.card_scracth_box));
        // The home fragment sits in the container; request code 3 is the box reply.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        // is_box_watch 1 passes box_data as the array's JSON text, plus user_box_id, with min_wait
        // set to "0".
        home.onResponse(new JSONObject("{\"status\":1,\"is_box_watch\":1,\"box_data\":[{\"id\":\"4\"}],\"user_box_id\":\"77\"}"), 3);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ScratchListActivity.class.getName(), component(list));
        assertEquals("[{\"id\":\"4\"}]", list.getStringExtra("box_data"));
        assertEquals("77", list.getStringExtra("user_box_id"));
        assertEquals("0", list.getStringExtra("min_wait"));

        // is_box_watch 0 passes the reply's min_wait, with empty strings for both box fields.
        home.onResponse(new JSONObject("{\"status\":1,\"is_box_watch\":0,\"min_wait\":\"120\"}"), 3);
        list = shadowOf(main).getNextStartedActivity();
        assertEquals("120", list.getStringExtra("min_wait"));
        assertEquals("", list.getStringExtra("box_data"));
        assertEquals("", list.getStringExtra("user_box_id"));

        // Status 0 opens nothing and shows msg in a dialog's message view.
        home.onResponse(new JSONObject("{\"status\":0,\"msg\":\"Come back tomorrow\"}"), 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Come back tomorrow", dialogText(android.R.id.message));
    }

    @Test
    public void offlineTapAsksForTheNetwork() throws Exception {
        openHome(0);
        // With no active network, a card tap shows an alert titled with the no-internet text
        // instead of opening its screen.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(R.id.card_spin));
        assertEquals("Internet Not Connected!", dialogText(androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void leaderboardOpensWithItsBoardsAndGoesBack() throws Exception {
        storeLogin(ctx);
        // The board opens on the top-player tab with its empty notice; the pink tab swaps in
        // LeaderboardAdapter.
        LeaderBroadActivity board = Robolectric.buildActivity(LeaderBroadActivity.class).setup().get();
        RecyclerView rv = board.findViewById(R.id.recycler_view);
        assertEquals("Leaderboard", text(board, R.id.toolbar_title));
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_tabs).getVisibility());
        assertTrue(rv.getAdapter() instanceof TopPlayerAdapter);
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_empty).getVisibility());
        board.findViewById(R.id.tab_pink).performClick();
        assertTrue(rv.getAdapter() instanceof LeaderboardAdapter);
        // a pink balance with cents shows its diamonds, a hundred to the coin
        CoinBalance balance = new CoinBalance();
        balance.setName("Asha");
        balance.setTotalCoinBalance("12.50");
        rv.setAdapter(new LeaderboardAdapter(board, Collections.singletonList(balance), 2));
        // Lays the list out so row 0 is bound before its text is read.
        MainScreenTest.layout(rv);
        assertEquals("  1250", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_total_dimaond)).getText().toString());
        // Back finishes the activity.
        board.findViewById(R.id.ic_back).performClick();
        assertTrue(board.isFinishing());
    }
}
