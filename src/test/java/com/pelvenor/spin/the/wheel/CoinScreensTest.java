/*
 * Drives the coin, diamond, spin purchase and help screens under Robolectric. Each test first
 * stores a login built from the example stub with its own data and config values, then opens an
 * activity through its whole start-up. It then clicks views, idling the main looper after each
 * click. Server replies are handed straight to the activity's onResponse with a request code, in
 * place of any network call. Dialog text, toasts and started intents are read back through
 * Robolectric shadows. login must come before open, since the coin counts shown right after
 * opening come from the stored values.
 */
package com.pelvenor.spin.the.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvenor.spin.the.wheel.getmorespin.GetExtraSpinConvertActivity;
import com.pelvenor.spin.the.wheel.model.UserRecord;
import com.pelvenor.spin.the.wheel.mycoin.DiamondHistoryDetailsActivity;
import com.pelvenor.spin.the.wheel.mycoin.DimondHistoryListActivity;
import com.pelvenor.spin.the.wheel.mycoin.PinkDiamondActivity;
import com.pelvenor.spin.the.wheel.mycoin.PinkDiamondDetailsActivity;
import com.pelvenor.spin.the.wheel.mycoin.WhiteDiamondActivity;
import com.pelvenor.spin.the.wheel.mycoin.WhiteDiamondDetailsActivity;
import com.pelvenor.spin.the.wheel.supportinquirey.InquireyActivity;
import com.pelvenor.spin.the.wheel.supportinquirey.UserHelpActivity;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Check-in, earn more, diamonds, buy spins and help screens, with replies as ServerRequest hands them on. */
@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest {
    private Activity app;

    @Before
    public void setUp() throws Exception {
        // Host.signPackage gives the package the signing certificate a device would report, before
        // any screen starts.
        Host.signPackage(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // historyList is static, so records set by one test would otherwise still be there when
        // another opens the history screen and checks its empty state.
        DimondHistoryListActivity.historyList = new ArrayList<>();
    }

    /** Stores the example login with the given data and config values, and the coin count as MainActivity saves it. */
    static void login(String coins, String dataJson, String configJson) throws Exception {
        // The path is relative to the working directory, so the tests run from the folder that
        // holds stubs.
        JSONObject login = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/example-login.json"))));
        JSONObject data = new JSONObject(dataJson), config = new JSONObject(configJson);
        // Each key of dataJson replaces or adds one field of the login's data object; a nested
        // value replaces the old one whole. For example, {"country_code":"US"} changes only
        // country_code, and "{}" changes nothing.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            login.getJSONObject("data").put(key, data.get(key));
        }
        // Same for config_data, e.g. the pp_diamond_list string a diamond test puts in.
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            login.getJSONObject("config_data").put(key, config.get(key));
        }
        // The whole login is stored as one string under the login key, and the coins separately
        // under coin_count, which the check-in claim later updates (100 becomes 130).
        AppUtils.saveString(RuntimeEnvironment.getApplication(), PrefKeys.dataLoginKey, login.toString());
        AppUtils.saveString(RuntimeEnvironment.getApplication(), "coin_count", coins);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the layout exists and
        // onCreate's work is done when the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as showing a dialog or starting an activity, so
        // the next assertion sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins, depth first and one per line, the text of every TextView under the view; EditText and
     * Button count because they extend TextView.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition also guards the cast: a view that is neither a TextView nor a
        // ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the latest dialog's whole text, title, message and buttons, or "" when none was
        // shown. contains() on it then finds a message wherever the layout puts it.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position, int id) {
        // RecyclerView binds rows only after measure and layout, so the list is laid out at a
        // fixed 1080 by 1920. A position with no bound row in that area has no holder, and the
        // call then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static int drawableId(View view) {
        // Robolectric records the resource id a drawable was created from, which is compared with
        // R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void checkInShowsDayStatesAndClaimsTheCurrentDayAfterTheAd() throws Exception {
        login("100", "{}", "{}");
        AppCheckInActivity activity = open(AppCheckInActivity.class, null);
        // No day list has arrived yet, so a claim is refused with a retry dialog.
        click(activity.findViewById(R.id.ll_3));
        assertTrue("a claim before the list is loaded is refused", dialogText().contains("Please try after some time"));

        // Builds nine days where day d has coin d*10 and checkin 2 for days 1 and 2, 1 for day 3
        // and 0 for days 4 to 9. For example, day 3 is {"day":3,"coin":"30","checkin":1}. The
        // asserts below map 2 to done, 1 to current and clickable, and 0 to pending.
        StringBuilder days = new StringBuilder("[");
        for (int day = 1; day <= 9; day++) {
            days.append("{\"day\":").append(day).append(",\"coin\":\"").append(day * 10)
                    .append("\",\"checkin\":").append(day < 3 ? 2 : day == 3 ? 1 : 0).append(day < 9 ? "}," : "}]");
        }
        // Request code 1 carries the day list.
        activity.onResponse(new JSONObject("{\"status\":1,\"msg\":\"\",\"data\":" + days + "}"), 1);
        assertEquals("30", text(activity, R.id.ct_coin3));
        assertEquals(R.drawable.ic_done, drawableId(activity.findViewById(R.id.imgv_bg2)));
        assertEquals(R.drawable.ic_current, drawableId(activity.findViewById(R.id.imgv_bg3)));
        assertEquals(R.drawable.ic_pending, drawableId(activity.findViewById(R.id.imgv_bg4)));
        assertFalse(activity.findViewById(R.id.ll_2).isClickable());
        assertTrue(activity.findViewById(R.id.ll_3).isClickable());
        assertFalse(activity.findViewById(R.id.ll_4).isClickable());

        // Kept for comparison: if the click showed a new dialog, getLatestDialog would return that
        // one instead.
        Dialog refused = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.ll_3));
        assertSame("the claim of a loaded day goes to the server, no refusal", refused, ShadowDialog.getLatestDialog());

        // Code 2 is the claim reply. On success, day 3's 30 coins are added to the stored 100,
        // giving 130, and the day turns done and stops taking clicks.
        activity.onResponse(new JSONObject("{\"status\":1,\"msg\":\"Day 3 checked in\"}"), 2);
        assertTrue(dialogText().contains("Day 3 checked in"));
        assertEquals("130", AppUtils.getStringPref(activity, "coin_count"));
        assertEquals(R.drawable.ic_done, drawableId(activity.findViewById(R.id.imgv_bg3)));
        assertFalse(activity.findViewById(R.id.ll_3).isClickable());

        // A status 0 claim reply only shows its msg.
        activity.onResponse(new JSONObject("{\"status\":0,\"msg\":\"Already checked in\"}"), 2);
        assertTrue(dialogText().contains("Already checked in"));
    }

    @Test
    public void earnMoreSharesTheReferralCodeBySheetTwitterAndFacebook() throws Exception {
        login("100", "{}", "{}");
        GetMoreCoin activity = open(GetMoreCoin.class, null);
        // The share text carries the referral code from the example login.
        assertTrue(text(activity, R.id.tv_share_text).contains("ASHA1001"));

        click(activity.findViewById(R.id.iv_share));
        // The share icon wraps the send intent in a chooser, so the text is read from the
        // chooser's EXTRA_INTENT.
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent shared = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("My Referral Code:ASHA1001"));

        click(activity.findViewById(R.id.iv_twitter));
        // The tweet is opened as an ACTION_VIEW on a URL with the text form-encoded in its query,
        // hence "Join+me".
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=Join+me"));
        assertTrue(tweet.getDataString().contains("ASHA1001"));

        click(activity.findViewById(R.id.iv_fb));
        // Without the Facebook package, the tap shows a toast and starts nothing.
        assertEquals("Facebook Not Installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Installs a package with an activity that accepts ACTION_SEND of text/plain, so the share
        // resolves to it. The started intent is then aimed at that package.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        ComponentName composer = new ComponentName("com.facebook.katana", "com.facebook.katana.Composer");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(composer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(composer, filter);
        click(activity.findViewById(R.id.iv_fb));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", post.getPackage());
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA1001"));
    }

    @Test
    public void pinkDiamondListsPricesOpensDetailsAndDetailsCheckCoinsAndEmail() throws Exception {
        // pp_diamond_list holds diamond=coins entries split by xxx. The second entry, 200=2000,
        // fills slot 2 as "Get 200", and its details intent carries coin 2000.
        login("2500", "{\"country_code\":\"US\"}", "{\"pp_diamond_list\":\"100=1000xxx200=2000xxx300=3000xxx400=4000xxx500=5000xxx600=6000\"}");
        PinkDiamondActivity activity = open(PinkDiamondActivity.class, null);
        assertEquals("2500", text(activity, R.id.tv_coins));
        assertEquals("Get 200", text(activity, R.id.ct_usd2));
        click(activity.findViewById(R.id.cv_2));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinkDiamondDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2000", details.getStringExtra("coin"));
        assertEquals("Get 200", details.getStringExtra("diamond"));
        // unpaidcoin passes the held coin count on, for the details screen to compare with coin.
        assertEquals("2500", details.getStringExtra("unpaidcoin"));

        PinkDiamondDetailsActivity form = open(PinkDiamondDetailsActivity.class, details);
        // An empty email is refused before any request is made.
        click(form.findViewById(R.id.btn_submit));
        assertTrue(dialogText().contains("Please enter valid email"));
        ((EditText) form.findViewById(R.id.et_email)).setText("asha@example.com");
        Dialog refused = ShadowDialog.getLatestDialog();
        click(form.findViewById(R.id.btn_submit));
        assertSame("a valid request goes to the server", refused, ShadowDialog.getLatestDialog());
        // Code 1 is the request reply; a success clears the email field.
        form.onResponse(new JSONObject("{\"status\":1,\"msg\":\"Request received\"}"), 1);
        assertTrue(dialogText().contains("Request received"));
        assertEquals("", text(form, R.id.et_email));

        // The same intent with coin 3000 goes over the 2500 held, so submit is refused without a
        // request.
        details.putExtra("coin", "3000");
        open(PinkDiamondDetailsActivity.class, details).findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText().contains("You don't have enough coins"));

        // With country IN, the pink screen shows only the not-available notice and hides its main
        // scroll view.
        login("2500", "{\"country_code\":\"IN\"}", "{\"pp_diamond_list\":\"100=1000\"}");
        activity = open(PinkDiamondActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ct_not_available).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sv_main).getVisibility());
    }

    @Test
    public void whiteDiamondListsRangesAndDetailsRefuseTooFewCoinsAndEmptyMobile() throws Exception {
        // pt_green_diamond_list is a JSON array kept in a string, so its quotes are escaped twice:
        // once for the Java literal and once for the outer JSON.
        login("300", "{}", "{\"pt_green_diamond_list\":\"[{\\\"diamond\\\":10,\\\"coin\\\":100},{\\\"diamond\\\":50,\\\"coin\\\":400}]\"}");
        WhiteDiamondActivity activity = open(WhiteDiamondActivity.class, null);
        assertEquals("300", text(activity, R.id.tv_coins));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 holds the 50-diamond entry, the last in the config, and values are shown after two
        // spaces. The details screen uses the same order: index 1 shows 10 diamonds and index 0
        // costs 400 coins.
        assertEquals("  50", ((TextView) row(list, 0, R.id.tv_price)).getText().toString());
        assertEquals("  400", ((TextView) row(list, 0, R.id.tv_coin)).getText().toString());
        click(row(list, 1, R.id.card_main));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhiteDiamondDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's position travels as the indexKey extra; -1 is only the default used
        // when the extra is missing.
        assertEquals(1, details.getIntExtra(PrefKeys.indexKey, -1));

        WhiteDiamondDetailsActivity form = open(WhiteDiamondDetailsActivity.class, details);
        assertEquals("Get Your 10", text(form, R.id.ct_pay_usd));
        View submit = form.findViewById(R.id.btn_submit);
        // An empty mobile number is refused, and the button stays enabled.
        click(submit);
        assertTrue(dialogText().contains("Please enter valid Mobile Number"));
        assertTrue(submit.isEnabled());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9876543210");
        Dialog refused = ShadowDialog.getLatestDialog();
        click(submit);
        assertSame("a valid request goes to the server", refused, ShadowDialog.getLatestDialog());
        // A valid submit disables the button until onResponse enables it again, so taps while
        // waiting do nothing.
        assertFalse("the button waits for the reply", submit.isEnabled());
        form.onResponse(new JSONObject("{\"status\":1,\"msg\":\"Request received\"}"), 1);
        assertTrue(dialogText().contains("Request received"));
        assertTrue(submit.isEnabled());
        assertEquals("", text(form, R.id.et_mobile));

        // Opened with only the index extra: the details screen finds its entry from the stored
        // config by that index.
        form = open(WhiteDiamondDetailsActivity.class, new Intent().putExtra(PrefKeys.indexKey, 0));
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9876543210");
        click(form.findViewById(R.id.btn_submit));
        assertTrue("400 coins are more than the 300 held", dialogText().contains("You don't have enough coins"));
    }

    @Test
    public void diamondHistoryListOpensTheRecordAtItsIndex() throws Exception {
        login("100", "{}", "{}");
        // With the static list empty, the empty notice shows.
        assertEquals(View.VISIBLE, open(DimondHistoryListActivity.class, null).findViewById(R.id.tv_empty).getVisibility());

        // The screen lists historyList as set here before it opens. Record 1 has type 2 and
        // is_status 2, shown as Pink Diamond and Rejected.
        DimondHistoryListActivity.historyList = new Gson().fromJson("[{\"type\":\"1\",\"is_status\":\"0\",\"diamond\":\"10\",\"mobile\":\"1\",\"today_date\":\"2024-01-02 10:00:00\"},"
                + "{\"type\":\"2\",\"is_status\":\"2\",\"diamond\":\"200\",\"mobile\":\"9876543210\",\"today_date\":\"2024-03-04 10:00:00\",\"remarks\":\"Bad id\"}]",
                new TypeToken<ArrayList<UserRecord>>() { }.getType());
        DimondHistoryListActivity activity = open(DimondHistoryListActivity.class, null);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("Pink Diamond", ((TextView) row(list, 1, R.id.tv_type)).getText().toString());
        assertEquals("Rejected", ((TextView) row(list, 1, R.id.tv_status)).getText().toString());
        // Tapping row 1 opens the details screen, which then shows record 1's fields behind their
        // labels.
        click(row(list, 1, R.id.cardView));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiamondHistoryDetailsActivity.class.getName(), details.getComponent().getClassName());

        DiamondHistoryDetailsActivity record = open(DiamondHistoryDetailsActivity.class, details);
        assertEquals("Pink Diamond", text(record, R.id.tv_type));
        assertEquals("Status : Rejected", text(record, R.id.tv_status));
        assertEquals("Diamonds : 200", text(record, R.id.tv_payment));
        assertEquals("Mobile : 9876543210", text(record, R.id.tv_mobile));
        assertEquals("Remarks : Bad id", text(record, R.id.tv_remarks));
    }

    @Test
    public void buySpinsRefusesCountsOutsideTheLimitAndPurchasesAboveTheCoins() throws Exception {
        login("500", "{}", "{}");
        GetExtraSpinConvertActivity activity = open(GetExtraSpinConvertActivity.class, null);
        // With the example login, the rate is 100 coins a spin.
        assertEquals("1 Spin = 100 Coins", text(activity, R.id.tv_rate));
        EditText spins = activity.findViewById(R.id.et_spins);
        // 0 and 11 sit just outside the 1 to 10 daily range, and both get the same refusal.
        for (String count : new String[]{"0", "11"}) {
            spins.setText(count);
            click(activity.findViewById(R.id.btn_buy));
            assertTrue(count, dialogText().contains("You can buy 1 to 10 spins a day."));
        }
        // 6 spins cost 600, more than the 500 held. 5 cost exactly 500 and pass, so the count may
        // use every coin and reach the purchase toast.
        spins.setText("6");
        click(activity.findViewById(R.id.btn_buy));
        assertTrue(dialogText().contains("You don't have enough coins to buy 6 spins."));
        spins.setText("5");
        click(activity.findViewById(R.id.btn_buy));
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpChecksTheQuestionSendsItAndOpensTheHistory() throws Exception {
        login("1500", "{}", "{}");
        UserHelpActivity activity = open(UserHelpActivity.class, null);
        EditText query = activity.findViewById(R.id.et_query);
        // An empty query is refused first.
        click(activity.findViewById(R.id.btn_submit));
        assertTrue(dialogText().contains("Please enter some query"));
        // "too short" has 9 characters, under the minimum of 20.
        query.setText("too short");
        click(activity.findViewById(R.id.btn_submit));
        assertTrue(dialogText().contains("between 20 to 5000 character"));
        // This question has 36 characters, inside the 20 to 5000 range.
        query.setText("My coins from yesterday are missing.");
        Dialog refused = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.btn_submit));
        assertSame("the question goes to the server", refused, ShadowDialog.getLatestDialog());
        // Code 1 is the question reply; a success clears the query field.
        activity.onResponse(new JSONObject("{\"status\":1,\"msg\":\"We will answer soon\"}"), 1);
        assertTrue(dialogText().contains("We will answer soon"));
        assertEquals("", query.getText().toString());
        click(activity.findViewById(R.id.btn_show_history));
        assertEquals(InquireyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With 10 coins, the same valid question is refused for the 50-coin minimum.
        login("10", "{}", "{}");
        activity = open(UserHelpActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_query)).setText("My coins from yesterday are missing.");
        click(activity.findViewById(R.id.btn_submit));
        assertTrue(dialogText().contains("Minimum 50 coins"));
    }

    @Test
    public void inquiryHistoryShowsQuestionsWithTheirAnswerOrState() throws Exception {
        login("100", "{}", "{}");
        InquireyActivity activity = open(InquireyActivity.class, null);
        // The first question is answered; the second has is_status 0 and an empty answer.
        activity.onResponse(new JSONObject("{\"status\":1,\"msg\":\"\",\"data\":["
                + "{\"question\":\"Where are my coins?\",\"question_ans\":\"Added today\",\"que_date\":\"2024-01-02\",\"ans_date\":\"2024-01-03\",\"is_status\":\"1\"},"
                + "{\"question\":\"Why rejected?\",\"question_ans\":\"\",\"que_date\":\"2024-02-02\",\"ans_date\":\"\",\"is_status\":\"0\"}]}"), 1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Question on the left and answer on the right; the question date is rewritten from
        // year-month-day to day, short month, year.
        assertEquals("Where are my coins?", ((TextView) row(list, 0, R.id.tv_left_chat)).getText().toString());
        assertEquals("Added today", ((TextView) row(list, 0, R.id.tv_right_chat)).getText().toString());
        assertEquals("02-Jan-2024", ((TextView) row(list, 0, R.id.tv_left_date)).getText().toString());
        // An unanswered question shows a pending placeholder where the answer goes.
        assertEquals("Pending........", ((TextView) row(list, 1, R.id.tv_right_chat)).getText().toString());

        // A status 0 reply shows msg as a toast, not a dialog.
        activity.onResponse(new JSONObject("{\"status\":0,\"msg\":\"No history\"}"), 1);
        assertEquals("No history", ShadowToast.getTextOfLatestToast());
    }
}
