/*
 * Drives LoginActivity and the screens it opens. Login replies are fed straight into onResponse,
 * and the tests check which activity is started, what is stored in preferences and which dialog is
 * shown. The helpers build activities through setup, flush the main looper, replay the sign-in
 * round trip and pop the next started intent. Popping consumes each started intent from the
 * shadow's queue, so successive checks see launches in order. The routing writes the static
 * AppUtils.countryCode, which is why tearDown resets it after each test.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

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

/** Login screen, its routing of the login reply, the country choice and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.signPackage(app);
    }

    @After
    public void tearDown() {
        // The routing sets this static; later test classes start from the app's own default.
        AppUtils.countryCode = "";
    }

    /**
     * Runs every task already queued on the main looper, so posted work such as showing a dialog
     * or a click's follow-up finishes before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start and resume, so its views exist and click
     * listeners are attached.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private LoginActivity login() {
        return start(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    /** A login reply as ServerRequest hands it on: an existing user in the given country, config as given. */
    private static JSONObject reply(String countryCode, String isAppLive, String version) throws Exception {
        // Uses status 1 and is_user_exist 1 to take the existing-user path. The version goes into
        // all three version keys, so one value either matches or mismatches for all of them. The
        // tests use 6.0 to reach the home screen and 7.0 to get the update dialog.
        return new JSONObject().put("status", 1).put("msg", "Login successful").put("is_user_exist", 1)
                .put("is_daily_spin_jp_show", 1)
                .put("data", new JSONObject().put("id", "1001").put("name", "Asha").put("country_code", countryCode))
                .put("config_data", new JSONObject().put("is_app_live", isAppLive).put("new_app_link", "https://status.example/")
                        .put("version_code", version).put("version_code_old", version).put("app_update_new", version)
                        .put("update_app_url", "http://play.google.com/store/apps/details?id=x"));
    }

    /** Taps the sign-in button and answers the sign-in intent with the given result. */
    private static Intent signIn(Activity activity, int resultCode, Intent result) {
        // The tap starts the sign-in intent for a result. That launch is popped from the
        // for-result queue, and the same launch is then dropped from the plain started queue, so
        // later pops see only what the reply itself caused.
        activity.findViewById(R.id.iv_fb).performClick();
        idle();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        // receiveResult delivers the code and data to the activity's result handler for the
        // recorded launch. The idle lets any work that the handler posts run.
        shadowOf(activity).receiveResult(signIn, resultCode, result);
        idle();
        return signIn;
    }

    /**
     * Returns null when nothing was started.
     */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signInResultReachesLoginRequestWhichStopsAtHiddenEndpoint() {
        LoginActivity activity = login();
        Intent signIn = signIn(activity, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, "g-42")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "asha@example.com")
                .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Asha Verma")
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "token-1"));
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.getAction());
        // sendLoginRequest kept the account for onResponse; the hidden path did not decrypt, so nothing
        // was sent: no failure screen, no "Oops" dialog.
        assertEquals(2, activity.loginType);
        // loginType 2 is the value this sign-in path sets. The new-user test sees the same 2
        // forwarded to ReferralActivity.
        assertEquals("asha@example.com", activity.signInAccount.getEmail());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The latest dialog may be null or of another type. The instanceof guard makes the
        // condition false in those cases, so the assertion fails only for a showing
        // SweetAlertDialog titled Oops.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof SweetAlertDialog && dialog.isShowing()
                && "Oops...".equals(((SweetAlertDialog) dialog).getTitleText()));
    }

    @Test
    public void cancelledSignInShowsOops() {
        LoginActivity activity = login();
        // A cancelled result with no data intent leaves signInAccount null. The cast assumes the
        // Oops SweetAlertDialog is the latest dialog created.
        signIn(activity, Activity.RESULT_CANCELED, null);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Oops...", dialog.getTitleText());
        assertNull(activity.signInAccount);
    }

    @Test
    public void helpLinksCopyProblemOpenContactAndPrivacyPage() {
        LoginActivity activity = login();
        activity.findViewById(R.id.tv_problem_help).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the clipboard's first item, which must hold the problem text together with the
        // device's Android ID from AppUtils.getAndroidId.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("Spin The Wheel Login problem is"));
        assertTrue(copied.contains("Limp Bost Ser ID :" + AppUtils.getAndroidId(app)));
        assertEquals("Problem Copied", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_more_help).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // Robolectric records started intents without launching them, so each recorded intent is
        // replayed into a new activity by hand.
        ContactUsActivity contactUs = start(ContactUsActivity.class, contact);
        contactUs.findViewById(R.id.txt_contactus).performClick();
        Intent chooser = shadowOf(contactUs).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the ACTION_SEND intent is read back from
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Login problem is"));

        activity.findViewById(R.id.tv_privacy_policy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("name"));
        // The page takes its toolbar title from the name extra and loads the webpage extra its
        // caller supplied.
        PrivacyPolicyActivity page = start(PrivacyPolicyActivity.class, privacy);
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(privacy.getStringExtra("webpage"),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void existingUserIsRoutedByCountryServerStateAndVersion() throws Exception {
        // Each reply gets a fresh login screen. An empty country code routes to
        // CountryCodeActivity even though the server is live and the version matches.
        LoginActivity activity = login();
        activity.onResponse(reply("", "1", "6.0"), 1);
        assertEquals(CountryCodeActivity.class.getName(), startedClass(activity));

        activity = login();
        // An is_app_live value of "0" opens the maintenance screen and passes new_app_link as its
        // link extra.
        activity.onResponse(reply("IN", "0", "6.0"), 1);
        Intent maintenance = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerUnderMaintanceActivity.class.getName(), maintenance.getComponent().getClassName());
        assertEquals("https://status.example/", maintenance.getStringExtra("link"));
        ServerUnderMaintanceActivity under = start(ServerUnderMaintanceActivity.class, maintenance);
        // The maintenance button starts an intent whose data is that same link.
        under.findViewById(R.id.btn_action).performClick();
        assertEquals("https://status.example/", shadowOf(under).getNextStartedActivity().getDataString());

        activity = login();
        JSONObject home = reply("IN", "1", "6.0");
        activity.onResponse(home, 1);
        // Routing to MainActivity forwards is_daily_spin_jp_show as an int extra. It also stores
        // the reply's JSON verbatim, sets the logged-in flag, copies the country code into the
        // static and finishes the login screen.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("is_daily_spin_jp_show", 0));
        assertEquals(home.toString(), AppUtils.getStringPref(app, PrefKeys.dataLoginKey));
        assertTrue(AppUtils.getBooleanPref(app, PrefKeys.isLoginKey, false));
        assertEquals("IN", AppUtils.countryCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherVersionForcesUpdateWhoseButtonClearsLoginAndOpensStore() throws Exception {
        LoginActivity activity = login();
        // A version other than the app's own starts no screen at all; only the update dialog
        // appears.
        activity.onResponse(reply("IN", "1", "7.0"), 1);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update new version",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button clears the stored login and the flag, then opens this package's page
        // under the market scheme.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("", AppUtils.getStringPref(app, PrefKeys.dataLoginKey));
        assertFalse(AppUtils.getBooleanPref(app, PrefKeys.isLoginKey, true));
    }

    @Test
    public void newUserGoesToReferralAndRefusalShowsServerMessage() throws Exception {
        LoginActivity activity = login();
        // No id token is supplied here, so this sign-in carries only the account id, the email and
        // the name.
        signIn(activity, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, "g-7")
                        .putExtra(GoogleSignInApi.EXTRA_EMAIL, "new@example.com")
                        .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "New User"));
        // An is_user_exist value of 2 marks a new user. The account id from the sign-in becomes
        // the glTokenKey extra, and the login type is forwarded.
        activity.onResponse(new JSONObject().put("status", 1).put("msg", "ok").put("is_user_exist", 2), 1);
        Intent referral = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferralActivity.class.getName(), referral.getComponent().getClassName());
        assertEquals("g-7", referral.getStringExtra(PrefKeys.glTokenKey));
        assertEquals(2, referral.getIntExtra(PrefKeys.loginTypeKey, 0));

        ReferralActivity screen = start(ReferralActivity.class, referral);
        // The referral screen shows the signed-in name and email.
        assertEquals("New User", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("new@example.com", ((TextView) screen.findViewById(R.id.tv_email)).getText().toString());
        // Submitting starts no activity on its own; any routing would come only from a reply,
        // which this test does not feed.
        screen.findViewById(R.id.btn_submit).performClick();
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        activity = login();
        // Status 0 is a refusal: the server's msg is shown in an AlertDialog, and nothing is
        // started.
        activity.onResponse(new JSONObject().put("status", 0).put("msg", "Account blocked"), 1);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Account blocked", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countryChoiceRefusesPlaceholderThenStoresChosenCode() throws Exception {
        // The stored login has an empty country code, so the spinner is shown. Index 0 is the
        // Select Country placeholder, and submitting it yields the prompt instead of a request.
        AppUtils.saveString(app, PrefKeys.dataLoginKey, reply("", "1", "6.0").toString());
        CountryCodeActivity activity = start(CountryCodeActivity.class, new Intent(app, CountryCodeActivity.class));
        Spinner spinner = activity.findViewById(R.id.spn_country);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("Select Country", activity.countries.get(0).getName());
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select your country",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // Scans for the position of IN. If IN were missing from the list, get would throw when the
        // index ran past the end.
        int india = 0;
        while (!"IN".equals(activity.countries.get(india).getCode())) {
            india++;
        }
        // The spinner's selection listener fires only once the looper idles, and it is that
        // listener that fills selectedCountryCode.
        spinner.setSelection(india);
        idle();
        assertEquals("IN", activity.selectedCountryCode);
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        // The request stops at its hidden endpoint: no refusal, nothing opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        JSONObject chosen = reply("IN", "1", "6.0");
        // The reply to the country choice routes like a login reply: MainActivity opens, the reply
        // JSON is stored and the static code is set.
        activity.onResponse(chosen, 1);
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertEquals(chosen.toString(), AppUtils.getStringPref(app, PrefKeys.dataLoginKey));
        assertEquals("IN", AppUtils.countryCode);
    }
}
