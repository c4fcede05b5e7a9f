/*
 * Checks MainActivity and the screens reachable from it. Each test starts from
 * stubs/example-login.json, stored in preferences the way a login stores it, with chosen data or
 * config_data fields changed. Drawer taps go through the NavigationView menu and return the next
 * started intent, so each check sees exactly what one tap opened; server replies are fed through
 * onResponse directly. Two tests sweep every activity in the manifest, once plainly and once with
 * a VPN transport reported. Other tests check the profile, team and notification screens against
 * the example login's numbers.
 */
package com.pelvenor.spin.the.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvenor.spin.the.wheel.adapter.TeamAdapter;
import com.pelvenor.spin.the.wheel.fragments.ContactUsFragment;
import com.pelvenor.spin.the.wheel.fragments.HomeFragment;
import com.pelvenor.spin.the.wheel.model.FriendInfo;
import com.pelvenor.spin.the.wheel.mycoin.DimondHistoryListActivity;
import com.pelvenor.spin.the.wheel.mycoin.MyPofileINActivity;
import com.pelvenor.spin.the.wheel.mycoin.MyProfileOutActivity;
import com.pelvenor.spin.the.wheel.mycoin.NotEngoughCoinsActivity;
import com.pelvenor.spin.the.wheel.mycoin.PinkDiamondActivity;
import com.pelvenor.spin.the.wheel.mycoin.WhiteDiamondActivity;
import com.pelvenor.spin.the.wheel.supportinquirey.UserHelpActivity;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/** The main screen: header, the country's drawer, every drawer item, options menu, logout, diamond rules, profile screens, notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    Context ctx;

    /** Stores stubs/example-login.json as LoginActivity does, with "data" and "config_data" values changed by key=value pairs. */
    static JSONObject storeLogin(Context ctx, String... changes) throws Exception {
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        JSONObject login = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/example-login.json")), "UTF-8"));
        for (String change : changes) {
            // Splits at the first '=' only, so a value may itself contain '='.
            String[] kv = change.split("=", 2);
            // A key present in data is changed there. Any other key is written into config_data,
            // even if config_data does not have it yet.
            JSONObject part = login.getJSONObject("data").has(kv[0]) ? login.getJSONObject("data") : login.getJSONObject("config_data");
            // A key whose current value is an Integer keeps that type through parsing, so
            // coin_limit=2500 stays numeric while country_code=US stays a string. A value that
            // does not parse throws NumberFormatException.
            part.put(kv[0], part.opt(kv[0]) instanceof Integer ? (Object) Integer.valueOf(kv[1]) : kv[1]);
        }
        AppUtils.saveString(ctx, PrefKeys.dataLoginKey, login.toString());
        // Sets the static the same way the login routing does, so it always matches the stored
        // JSON.
        AppUtils.countryCode = login.getJSONObject("data").getString("country_code");
        return login;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Host.signPackage(ctx);
    }

    MainActivity openMain(String... changes) throws Exception {
        // The login is stored before the activity is built so that setup reads the changed values.
        // The idle afterwards runs whatever setup posted.
        storeLogin(ctx, changes);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static Intent tapDrawer(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item as if the user had selected it, reaching the
        // activity's navigation handling without opening the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
        // Returns null when the tap opened nothing, as with a blocked account or no network.
        return shadowOf(main).getNextStartedActivity();
    }

    static String component(Intent intent) {
        // Returns null both for a missing intent and for intents without a component, such as
        // choosers and market views.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void opensWithHeaderAndTheCountrysDrawer() throws Exception {
        MainActivity main = openMain();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        View header = nav.getHeaderView(0);
        assertEquals("Asha Verma", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Referral Code: ASHA1001", ((TextView) header.findViewById(R.id.tv_referelcode)).getText().toString());
        assertNotNull(nav.getMenu().findItem(R.id.menu_transfer));
        assertEquals("Home", main.getSupportActionBar().getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // MainActivity saves the coin count as a string preference, and 1200 is the example
        // login's coin count.
        assertEquals(1200, Integer.parseInt(AppUtils.getStringPref(main, "coin_count")));

        header.findViewById(R.id.lnr_profile).performClick();
        assertEquals(MyPofileINActivity.class.getName(), component(shadowOf(main).getNextStartedActivity()));

        // In the US, the transfer item is removed while menu_coinrate_ctod stays. The balance item
        // then opens MyProfileOutActivity instead of MyPofileINActivity.
        MainActivity out = openMain("country_code=US");
        Menu menu = ((NavigationView) out.findViewById(R.id.navigation_view)).getMenu();
        assertNull(menu.findItem(R.id.menu_transfer));
        assertNotNull(menu.findItem(R.id.menu_coinrate_ctod));
        assertEquals(MyProfileOutActivity.class.getName(), component(tapDrawer(out, R.id.menu_balance)));
    }

    @Test
    public void everyDrawerItemOpensItsScreen() throws Exception {
        MainActivity main = openMain();
        // ids and screens are parallel arrays: the item at position i must open screens[i]. At
        // 1200 coins, menu_coinrate_ctod leads to NotEngoughCoinsActivity.
        int[] ids = {R.id.menu_balance, R.id.menu_notification, R.id.menu_help, R.id.menu_teamlevel,
                R.id.menu_earn_more, R.id.menu_payment_history, R.id.menu_transfer, R.id.menu_coinrate_ctod};
        Class<?>[] screens = {MyPofileINActivity.class, AlertActivity.class, UserHelpActivity.class, MyTeamActivity.class,
                GetMoreCoin.class, DimondHistoryListActivity.class, WhiteDiamondActivity.class, NotEngoughCoinsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), component(tapDrawer(main, ids[i])));
        }
        // About and privacy both open PrivacyPolicyActivity and differ only in their webpage and
        // name extras.
        Intent about = tapDrawer(main, R.id.menu_about);
        assertEquals(PrivacyPolicyActivity.class.getName(), component(about));
        assertEquals("https://example.com/about", about.getStringExtra("webpage"));
        assertEquals("About Us", about.getStringExtra("name"));
        Intent privacy = tapDrawer(main, R.id.menu_privacy);
        assertEquals("https://example.com/privacy", privacy.getStringExtra("webpage"));
        assertEquals("Privacy Policy", privacy.getStringExtra("name"));

        Intent share = tapDrawer(main, R.id.menu_share);
        // Share starts a chooser whose wrapped text begins with the invitation and then the
        // referral code.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me and spin the wheel! Code: \n\nMy Referral Code:ASHA1001"));
        Intent rate = tapDrawer(main, R.id.menu_rate);
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        // Contact and home swap the fragment in R.id.container instead of starting an activity,
        // and the action bar title follows the fragment.
        tapDrawer(main, R.id.menu_contact);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactUsFragment);
        assertEquals("Contact Us", main.getSupportActionBar().getTitle());
        tapDrawer(main, R.id.menu_home);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void everyScreenOpensWithTheExampleLogin() throws Exception {
        storeLogin(ctx);
        PackageInfo pkg = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        // Setup of each manifest activity must not throw with the example login stored; no other
        // result is checked.
        for (ActivityInfo screen : pkg.activities) {
            // these two open only with their caller's extras
            if (!screen.name.endsWith(".MoreSpinActivity") && !screen.name.endsWith(".ScratchListActivity")) {
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class)).setup();
                idle();
            }
        }
    }

    @Test
    public void everyScreenUnderAVpnShowsTheBlockDialog() throws Exception {
        storeLogin(ctx);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported with a VPN transport. Every activity, including the two
        // skipped above, must then show msg_alert_root_vpn as its latest dialog's message, with
        // the activity name as the failure text.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        PackageInfo pkg = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo screen : pkg.activities) {
            Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class)).setup();
            idle();
            assertEquals(screen.name, ctx.getString(R.string.msg_alert_root_vpn), dialogText(android.R.id.message));
        }
    }

    @Test
    public void contactFragmentSendsTheSupportMail() throws Exception {
        MainActivity main = openMain();
        tapDrawer(main, R.id.menu_contact);
        // The contact button builds the mail inside the fragment, so the chooser is read from
        // MainActivity's started queue.
        main.findViewById(R.id.txt_contactus).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body carries the user's referral code, which is ASHA1001 in the example login.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Spin LbRF Text :ASHA1001"));
    }

    @Test
    public void optionsMenuOpensHelpAndNotifications() throws Exception {
        MainActivity main = openMain();
        // clickMenuItem runs the options item as if it had been chosen from the action bar.
        shadowOf(main).clickMenuItem(R.id.menu_main_help);
        assertEquals(UserHelpActivity.class.getName(), component(shadowOf(main).getNextStartedActivity()));
        shadowOf(main).clickMenuItem(R.id.menu_main_notification);
        assertEquals(AlertActivity.class.getName(), component(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void logoutAsksThenClearsTheLoginOnlyWhenTheServerAgrees() throws Exception {
        MainActivity main = openMain();
        // The flag is set by hand so that the final false check proves logout cleared it.
        AppUtils.saveBoolean(main, PrefKeys.isLoginKey, true);
        tapDrawer(main, R.id.menu_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming sends the logout request. The replies below are fed in directly.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();

        // A refusal only shows the server's msg and leaves the stored login in place.
        main.onResponse(new JSONObject("{\"status\":0,\"msg\":\"Try later\"}"), 1);
        assertEquals("Try later", dialogText(android.R.id.message));
        assertFalse(AppUtils.getStringPref(main, PrefKeys.dataLoginKey).isEmpty());

        // Acceptance clears the login JSON and the flag, starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes the main screen.
        main.onResponse(new JSONObject("{\"status\":1,\"msg\":\"Logged out\"}"), 1);
        assertEquals("", AppUtils.getStringPref(main, PrefKeys.dataLoginKey));
        assertFalse(AppUtils.getBooleanPref(main, PrefKeys.isLoginKey, true));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), component(login));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void diamondsNeedCoinsOrLimitAndAnActiveAccount() throws Exception {
        // 1200 coins and limit 500: white (1000) opens, pink (2000) is not covered.
        MainActivity main = openMain();
        assertEquals(WhiteDiamondActivity.class.getName(), component(tapDrawer(main, R.id.menu_transfer)));
        assertEquals(NotEngoughCoinsActivity.class.getName(), component(tapDrawer(main, R.id.menu_coinrate_ctod)));
        // the coin limit alone covers the cost
        main = openMain("coin_limit=2500");
        assertEquals(PinkDiamondActivity.class.getName(), component(tapDrawer(main, R.id.menu_coinrate_ctod)));

        // An is_active value of 2 blocks all three diamond items with the block message. The reset
        // before each tap makes sure the checked dialog comes from that tap.
        main = openMain("is_active=2");
        for (int id : new int[]{R.id.menu_coinrate_ctod, R.id.menu_transfer, R.id.menu_payment_history}) {
            ShadowDialog.reset();
            assertNull(tapDrawer(main, id));
            assertEquals("You are block please contact to admin", dialogText(android.R.id.message));
        }
        // An is_active value of 0 blocks transfer and history silently: nothing is started and no
        // dialog is created, which the reset makes visible.
        main = openMain("is_active=0");
        ShadowDialog.reset();
        assertNull(tapDrawer(main, R.id.menu_transfer));
        assertNull(tapDrawer(main, R.id.menu_payment_history));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineDrawerTapAsksForTheNetworkInstead() throws Exception {
        MainActivity main = openMain();
        // A null active network info reads as no connection. The tap then shows the Internet
        // dialog, whose text is in the title rather than the message.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapDrawer(main, R.id.menu_notification));
        assertEquals("Internet Not Connected!", dialogText(androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void profileScreensShowTheStoredBalancesAndGoBack() throws Exception {
        storeLogin(ctx);
        // coin_count is stored by hand because MainActivity, which saves it on start, is not built
        // in this test.
        AppUtils.saveString(ctx, "coin_count", "1200");
        {
            Activity profile = Robolectric.buildActivity(MyPofileINActivity.class).setup().get();
            assertEquals("Asha Verma", text(profile, R.id.tv_name));
            assertEquals("Referral Code: ASHA1001", text(profile, R.id.tv_referelcode));
            assertEquals("3", text(profile, R.id.tv_total_dimaond));
            assertEquals("Coins : 1200", text(profile, R.id.tv_coins));
            assertEquals("Total Coins : 1500", text(profile, R.id.tv_total_coins));
            profile.findViewById(R.id.ic_back).performClick();
            assertTrue(profile.isFinishing());
        }

        Activity poor = Robolectric.buildActivity(NotEngoughCoinsActivity.class).setup().get();
        assertEquals("Your Coins : 1200", text(poor, R.id.tv_coins));
        // The costs shown, 1000 and 2000 coins, are the same ones the drawer's diamond check
        // applies.
        assertEquals("White Diamond needs : 1000 coins", text(poor, R.id.tv_white_needed));
        assertEquals("Pink Diamond needs : 2000 coins", text(poor, R.id.tv_pink_needed));
        // The earn button opens GetMoreCoin and finishes this screen.
        poor.findViewById(R.id.btn_earn).performClick();
        assertEquals(GetMoreCoin.class.getName(), component(shadowOf(poor).getNextStartedActivity()));
        assertTrue(poor.isFinishing());

        Activity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        assertEquals("My Team", text(team, R.id.toolbar_title));
        // No team reply is given, so the empty view stays visible.
        assertEquals(View.VISIBLE, team.findViewById(R.id.tv_empty).getVisibility());
        // a member without icon or readable join date, bound to a row that showed another member
        FriendInfo member = new FriendInfo();
        member.setName("Ravi");
        member.setCreated("");
        TeamAdapter adapter = new TeamAdapter(team, Collections.singletonList(member));
        TeamAdapter.TeamHolder row = adapter.onCreateViewHolder(new FrameLayout(team), 0);
        ImageView avatar = row.itemView.findViewById(R.id.iv_profile);
        // The row first gets another image, so the check proves that binding a member without an
        // icon replaces it with ic_user instead of keeping the old image.
        avatar.setImageResource(R.drawable.ic_luckyspin);
        adapter.onBindViewHolder(row, 0);
        assertEquals(R.drawable.ic_user, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // An empty created value binds as an empty date text.
        assertEquals("", row.fromDateText.getText().toString());
        team.findViewById(R.id.ic_back).performClick();
        assertTrue(team.isFinishing());
    }

    @Test
    public void notificationsListTheRepliedAlerts() throws Exception {
        storeLogin(ctx);
        AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
        assertEquals("Notification", text(alerts, R.id.toolbar_title));
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("id", "1").put("title", "Welcome").put("message", "Spin daily").put("today_date", "2024-03-05"))
                .put(new JSONObject().put("id", "2").put("title", "Bonus").put("message", "Double coins").put("today_date", "2024-12-31"));
        // The reply's data array becomes the adapter's list. The recycler has no window, so it is
        // laid out by hand before findViewByPosition can return a row.
        alerts.onResponse(new JSONObject().put("status", 1).put("msg", "ok").put("data", list), 1);
        RecyclerView rv = alerts.findViewById(R.id.recycler_view);
        layout(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Spin daily", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        // today_date is shown reformatted from year-month-day to a two-digit day, a short month
        // name and the year.
        assertEquals("05-Mar-2024", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        // The same reply fed twice still gives two items, so each reply replaces the list instead
        // of appending to it.
        alerts.onResponse(new JSONObject().put("status", 1).put("msg", "ok").put("data", list), 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Status 0 shows the server's msg as a toast.
        alerts.onResponse(new JSONObject().put("status", 0).put("msg", "No notifications"), 1);
        assertEquals("No notifications", ShadowToast.getTextOfLatestToast());
    }

    static void layout(View view) {
        // Exact 480 by 800 specs give the view a fixed size, so a view outside any window can
        // still lay out its children.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static String dialogText(int id) {
        // Throws if no dialog has been created or the dialog lacks that view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
