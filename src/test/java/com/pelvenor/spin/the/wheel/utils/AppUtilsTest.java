/*
 * Exercises AppUtils' static helpers with fixed inputs, and its block check and blocked dialog
 * through a LoginActivity that Robolectric starts. setUp calls Host.signPackage on the application
 * before every test, and the signature test then reads that package's first signature from the
 * package manager. The block tests share state through preferences stored under
 * PrefKeys.dataLoginKey and PrefKeys.isLoginKey, and through the static AppUtils.vpnStatus. One
 * test reads vpnStatus after isVpnActive has set it; the other sets it before calling
 * showBlockedDialog.
 */
package com.pelvenor.spin.the.wheel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvenor.spin.the.wheel.Host;
import com.pelvenor.spin.the.wheel.LoginActivity;
import com.pelvenor.spin.the.wheel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The date, count and validation rules of AppUtils, and its device block check and dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.signPackage(app);
    }

    @Test
    public void datesAreReformattedAndUnreadableDatesAreEmpty() {
        assertEquals("05-Mar-2024", AppUtils.formatDateDashed("2024-03-05"));
        // formatDateTime keeps only the date part, so 23:59:59 on 31 Dec stays on that day rather
        // than rolling over to the next.
        assertEquals("31-Dec-2023", AppUtils.formatDateTime("2023-12-31 23:59:59"));
        assertEquals("05 Mar 2024", AppUtils.formatDateReadable("2024-03-05"));
        // Input that does not parse yields an empty string instead of an exception. So does an
        // empty string, and so does a date given to formatDateTime without its time part.
        assertEquals("", AppUtils.formatDateReadable("yesterday"));
        assertEquals("", AppUtils.formatDateDashed(""));
        assertEquals("", AppUtils.formatDateTime("2023-12-31"));
    }

    @Test
    public void remainingCountNeverGoesBelowZero() {
        // Both counts are passed as strings and the second is taken from the first: 10 - 3 = 7,
        // while 3 - 10 = -7 is clamped to 0.
        assertEquals(7, AppUtils.remainingCount("10", "3"));
        assertEquals(0, AppUtils.remainingCount("3", "10"));
    }

    @Test
    public void emailAndPhoneValidation() {
        assertTrue(AppUtils.isValidEmail("asha.verma@example.com"));
        // An address with no dot after the @ is rejected, and so is one containing a space.
        assertFalse(AppUtils.isValidEmail("asha@example"));
        assertFalse(AppUtils.isValidEmail("asha verma@example.com"));
        // A number with a leading + and spaces passes; plain letters do not.
        assertTrue(AppUtils.isValidPhone("+91 98765 43210"));
        assertFalse(AppUtils.isValidPhone("call me"));
    }

    @Test
    public void bytesToHexPadsAndKeepsNegativeBytesTwoDigits() {
        // Each byte becomes two upper-case hex digits, joined by colons. 0x0A keeps its leading
        // zero, and the negative bytes -1 and -128 print as FF and 80 rather than in a
        // sign-extended form.
        assertEquals("0A:FF:80", AppUtils.bytesToHex(new byte[]{0x0A, (byte) 0xFF, (byte) 0x80}));
    }

    @Test
    public void plainMachineIsNotBlockedButForeignSignatureIs() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing has been saved under dataLoginKey yet in this test, and the check returns false.
        assertFalse(AppUtils.isVpnActive(activity));

        // The app's own first signature, as a char string, is the value the saved config is
        // compared against.
        String own = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES)
                .signatures[0].toCharsString();
        // signature_flag "1" switches the comparison on. A matching app_signature does not block;
        // "other" below does, and it leaves vpnStatus at 4.
        AppUtils.saveString(app, PrefKeys.dataLoginKey,
                "{\"config_data\":{\"signature_flag\":\"1\",\"app_signature\":\"" + own + "\"}}");
        assertFalse(AppUtils.isVpnActive(activity));

        AppUtils.saveString(app, PrefKeys.dataLoginKey,
                "{\"config_data\":{\"signature_flag\":\"1\",\"app_signature\":\"other\"}}");
        assertTrue(AppUtils.isVpnActive(activity));
        assertEquals(4, AppUtils.vpnStatus);
    }

    @Test
    public void blockedDialogShowsMessageAndSignatureExitClearsLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With vpnStatus 3, the dialog shows the message that the caller passed in.
        AppUtils.vpnStatus = 3;
        AppUtils.showBlockedDialog(activity, activity.getString(R.string.msg_alert_root_vpn));
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, so each check here reads the
        // dialog opened just before it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.msg_alert_root_vpn),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Login data and the login flag are set first, so the asserts after the click prove they
        // were cleared rather than never set.
        AppUtils.saveString(app, PrefKeys.dataLoginKey, "{}");
        AppUtils.saveBoolean(app, PrefKeys.isLoginKey, true);
        // With vpnStatus 4 the message argument is not used and the dialog shows its own fixed
        // text.
        AppUtils.vpnStatus = 4;
        AppUtils.showBlockedDialog(activity, "ignored");
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Contact to support mail...",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppUtils.getStringPref(app, PrefKeys.dataLoginKey));
        // The default passed here is true, so a false result means false was actually written by
        // the button.
        assertFalse(AppUtils.getBooleanPref(app, PrefKeys.isLoginKey, true));
        assertTrue(activity.isFinishing());
    }
}
