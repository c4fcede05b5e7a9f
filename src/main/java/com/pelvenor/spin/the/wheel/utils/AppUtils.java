/*
 * Static helpers shared across the app: settings and the cached login/config JSON in one private
 * SharedPreferences file, alert and exit dialogs, date and input formatting, and collection of
 * device and package-signature identifiers. isVpnActive runs root, signature and VPN checks in
 * that order and records which one fired in the static vpnStatus. showBlockedDialog then reads
 * vpnStatus to pick its message and to decide whether to clear the stored login. The preference
 * helpers open PREFS_NAME on each call, so changing that field moves every read and write.
 * Decryption helpers turn server payloads into JSON and fall back to empty containers on any
 * error.
 */
package com.pelvenor.spin.the.wheel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.crypto.AesCipher;
import com.pelvenor.spin.the.wheel.internal.RootChecker;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.model.UserProfile;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so vpnStatus and countryCode are process-wide state that any caller
 * can read or overwrite.
 */
public class AppUtils {
    // 1 = rooted, 3 = VPN, 4 = signature mismatch; 2 selects the admin message
    public static int vpnStatus = -1;
    public static String countryCode = "";

    /**
     * Hashes each signing certificate with SHA-1 and Base64-encodes the digest. With several
     * signers only the last hash is kept. Any failure yields null, and Base64.DEFAULT ends the
     * text with a newline.
     */
    public static String getAppSignatureSha(Context context) {
        String str = null;
        try {
            for (Signature signature : context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures) {
                final MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                str = new String(Base64.encode(digest.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Parses both counts as decimal ints and clamps the difference at zero, so total "5" and used
     * "7" gives 0 rather than -2. Non-numeric or null text throws NumberFormatException.
     */
    public static int remainingCount(String total, String used) {
        int remaining = Integer.parseInt(total) - Integer.parseInt(used);
        return remaining < 0 ? 0 : remaining;
    }

    /**
     * Writes with commit(), which blocks until the file is written, so a read straight after sees
     * the value. saveString and saveBoolean work the same way.
     */
    public static void saveInt(Context context, String key, int val) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt(key, val);
        edit.commit();
    }

    public static void saveString(Context context, String key, String val) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putString(key, val);
        edit.commit();
    }

    public static void saveBoolean(Context context, String key, boolean val) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean(key, val);
        edit.commit();
    }

    /**
     * Shows a dialog that back presses and outside taps cannot dismiss. Its single Ok button only
     * cancels it.
     */
    public static void showAlert(final Context context, String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);

        // set dialog message
        alertDialogBuilder.setMessage(msg).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                // the dialog box and do nothing
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Non-cancelable prompt whose only button calls finishAffinity, closing this activity and
     * those below it in the task that share its affinity.
     */
    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setMessage("Write your message here.");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, close
                // the activities of this task
                activity.finishAffinity();

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * The text shown depends on the vpnStatus left by the last isVpnActive call: 4 or 2 replace
     * msg with a fixed text, and any other value shows msg unchanged.
     */
    public static void showBlockedDialog(final Activity activity, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        String msgStr = msg;
        if (vpnStatus == 4) {
            msgStr = "Please Contact to support mail...";

        } else if (vpnStatus == 2) {
            msgStr = "Please Contact to Admin...";
        }

        alertDialogBuilder.setMessage(msgStr);
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, close
                // the activities of this task

                if (vpnStatus == 4) {
                    saveBoolean(activity, PrefKeys.isLoginKey, false);
                    saveString(activity, PrefKeys.dataLoginKey, "");
                    saveString(activity, PrefKeys.loginTypeKey, "");
                }
                activity.finishAffinity();

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Precondition: a login response must already be stored under dataLoginKey. Its JSON is
     * parsed, the profile is replaced and the whole object is written back, so the other stored
     * fields survive.
     */
    public static void saveUserData(Context context, UserProfile userProfile) {
        ConfigResponse loginResponse = new Gson().fromJson(
                getStringPref(context, PrefKeys.dataLoginKey), ConfigResponse.class);
        loginResponse.setUserProfile(userProfile);
        Gson gson = new Gson();
        saveString(context, PrefKeys.dataLoginKey, gson.toJson(loginResponse));
    }



    /**
     * Renders each byte as two upper-case hex digits joined by colons. For example, bytes 10 and
     * -1 give "0A:FF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (int j = 0; j < bytes.length; j++) {
            // toHexString widens the byte to int, so 10 gives "a" and -1 gives "ffffffff". length
            // is taken before padding and decides which of the two fix-ups applies.
            String hex = Integer.toHexString(bytes[j]);
            int length = hex.length();
            if (length == 1)
                hex = "0" + hex;
            // negative bytes are sign-extended, keep the last two digits
            if (length > 2)
                hex = hex.substring(length - 2, length);
            hexString.append(hex.toUpperCase());
            if (j < bytes.length - 1)
                hexString.append(':');
        }
        return hexString.toString();
    }

    /**
     * A flag of 0 disables the check and always passes. Any other flag compares the app's first
     * signing certificate with savedSignature.
     */
    public static boolean verifySignature(Context context, String savedSignature, int flag) {
        if (flag == 0) {
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();

        // Get the package info which contains signatures and other crucial metadata
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // toCharsString renders the certificate bytes as lowercase hex, so savedSignature must
            // be stored in that exact form to match.
            return packageInfo.signatures[0].toCharsString().equals(savedSignature);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app cannot look up its own package, the whole process is killed instead of a
            // mismatch being reported.
            Process.killProcess(Process.myPid());
            return false;
        }
    }


    /**
     * Despite the name, returns true for any of three conditions checked in order: rooted device,
     * stored signature mismatch, then an active VPN. The first hit sets vpnStatus and returns. A
     * false result leaves vpnStatus at -1. The Activity is only used as a Context here.
     */
    public static boolean isVpnActive(final Activity context) {
        // Reset first so a code from an earlier call cannot carry over into showBlockedDialog.
        vpnStatus = -1;

        if (RootChecker.isRooted()) {
            vpnStatus = 1;
            return true;
        }

        // Check if App is modifed by another apk
        if (!getStringPref(context, PrefKeys.dataLoginKey).isEmpty() && !getStringPref(context, PrefKeys.dataLoginKey).equals("")) {
            ConfigResponse loginResponse = new Gson().fromJson(
                    getStringPref(context, PrefKeys.dataLoginKey), ConfigResponse.class);

            // Both the flag and the expected signature must be non-null and non-empty, otherwise
            // the check is skipped. The flag must parse as an int: "0" passes automatically, and
            // any other number enables the comparison.
            if (loginResponse.getConfigData().getSignatureFlag() != null && !loginResponse.getConfigData().getSignatureFlag().isEmpty() && !loginResponse.getConfigData().getSignatureFlag().equals("") && loginResponse.getConfigData().getAppSignature() != null && !loginResponse.getConfigData().getAppSignature().isEmpty() && !loginResponse.getConfigData().getAppSignature().equals("")) {
                if (!verifySignature(context, loginResponse.getConfigData().getAppSignature(), Integer.parseInt(loginResponse.getConfigData().getSignatureFlag()))) {
                    vpnStatus = 4;
                    return true;
                }
            }

        }


        // On API 21 and later, every known network is checked for a VPN transport, and the first
        // match sets status 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(networks[i]);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    vpnStatus = 3;
                    return true;
                }
            }
            return false;
        } else {
            // Older releases lack transport info, so the names of all interfaces that are up are
            // collected, and an interface named "tun0" counts as a VPN.
            List<String> networkList = new ArrayList<>();
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp())
                        networkList.add(networkInterface.getName());
                }
            } catch (Exception ex) {
                // If the interfaces cannot be enumerated, the device is treated as being on a VPN
                // and gets blocked.
                vpnStatus = 3;
                return true;
            }

            if (networkList.contains("tun0"))
                vpnStatus = 3;
            return networkList.contains("tun0");
        }
    }

    /**
     * Converts yyyy-MM-dd text to dd-MMM-yyyy, with the month abbreviation taken from the default
     * locale. Unparseable input returns an empty string. parse ignores any text after a valid
     * date.
     */
    public static String formatDateDashed(String strDate) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        try {
            dt1 = format1.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        DateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy");

        return format2.format(dt1);

    }

    /**
     * Same as formatDateDashed, except the input must also carry HH:mm:ss. The time is dropped
     * from the output.
     */
    public static String formatDateTime(String strDate) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        try {
            dt1 = format1.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        DateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy");

        return format2.format(dt1);

    }


    public static int getIntPref(Context context, String key, int defaultVal) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(key, defaultVal);
    }

    /**
     * A missing key reads as an empty string, which isVpnActive and ServerRequest take to mean
     * that no login is stored.
     */
    public static String getStringPref(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(key, "");
    }

    public static String getStringPrefOrDefault(Context context, String key, String defaultVal) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(key, defaultVal);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultVal) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(key, defaultVal);
    }


    /**
     * Name of the single preferences file used by every getter and setter here. Because it is a
     * mutable static, reassigning it redirects all later calls.
     */
    public static String PREFS_NAME = "MyPREFERENCES";

    /**
     * Linear scan of the installed-application list for an exact package-name match. On recent
     * Android releases the list is limited by package-visibility rules.
     */
    public static boolean isAppInstalled(String packageName, Activity context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) return true;
        }
        return false;
    }

    /**
     * True when the field's text is empty or whitespace only.
     */
    public static boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;

        return true;
    }

    /**
     * Reports true whenever an active network exists, without checking that it actually reaches
     * the internet.
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static boolean isValidEmail(String text) {
        Pattern sPattern = Pattern
                .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        if (sPattern.matcher(text).matches())
            return true;
        return false;
    }

    /**
     * Applies Android's broad PHONE pattern to the whole string, so digits mixed with spaces,
     * dashes, parentheses or a leading plus can pass.
     */
    public static boolean isValidPhone(String target) {
        return Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Like formatDateDashed, but outputs dd MMM yyyy with spaces. Any exception, including one
     * from null input, yields an empty string.
     */
    public static String formatDateReadable(String str) {
        String date = "";
        try {

            SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");
            Date dd = formatFrom.parse(str);

            SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM yyyy");
            date = formatTo.format(dd);
        } catch (Exception ex) {

        }
        return date;
    }


    /**
     * ServerRequest sends this ANDROID_ID value under two different parameter keys.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the decryption of the embedded ciphertext, using an AesCipher built from the
     * fingerprint text and a 16-byte IV.
     */
    public static String getCertKey(Context context) {
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Get Certificate
        byte[] cert = packageInfo.signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        // Password and salt are the same fixed string returned by getCertFingerprint, so the
        // derived key is identical on every install.
        String password = getCertFingerprint(context);
        String salt = getCertFingerprint(context);
        byte[] iv = new byte[16];

        AesCipher dSec = AesCipher.getInstance(password, salt, iv);
        String cKey = "o4+10y4Wu5O0bac+Hh2IQ+gQFz8XFRzHVAewyF9Tkhge6lv5WzA5HJSqV3Wsgg0Zm7t5XHLW0AmdEWvicWoNng==";
        String pass = dSec.decrypt(cKey);
        return pass;
    }

    public static String getCertFingerprint(Context context) {
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Get Certificate
        byte[] cert = packageInfo.signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        // Every call returns this same literal: 20 bytes written as 59 characters of
        // colon-separated hex. ServerRequest sends it as the device-type fields, and getCertKey
        // uses it as password and salt.
        return "E8:9C:A9:25:E3:14:C4:65:65:E8:59:6E:37:2B:AA:14:F4:C2:6F:19";
    }


    /**
     * Today's date as yyyy-MM-dd, using the device's default time zone and locale.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }


    /**
     * Decrypts with the given CryptoHelper and parses the bytes as a JSON object. Any failure,
     * including text that is a JSON array, yields an empty object. ServerRequest relies on that
     * empty result to detect array payloads.
     */
    public static JSONObject decryptJsonObject(String message, CryptoHelper cryptoHelper) {
        JSONObject jsonObject = new JSONObject();
        try {
            byte[] decryptedData = cryptoHelper.decrypt(message);
            jsonObject = new JSONObject(new String(decryptedData));
        } catch (Exception ex) {
        }
        return jsonObject;
    }

    /**
     * Array counterpart: failures yield an empty array, so a caller cannot tell an empty payload
     * from a decryption error.
     */
    public static JSONArray decryptJsonArray(String message, CryptoHelper cryptoHelper) {
        JSONArray jsonArray = new JSONArray();
        try {
            byte[] decryptedData = cryptoHelper.decrypt(message);
            jsonArray = new JSONArray(new String(decryptedData));
        } catch (Exception ex) {
        }
        return jsonArray;
    }

    /**
     * Ignores the context and always returns the text of an empty JSON object.
     */
    public static String getEmptyJsonString(Context context) {
        return new JSONObject().toString();
    }

    /**
     * Queries the Google services settings provider for its android_id row and returns the decimal
     * value rewritten in hex, so "255" becomes "ff". Returns null when there is no row, fewer than
     * two columns, or a non-numeric value.
     */
    public static String getGsfId(Context context) {
        Uri URI = Uri.parse("content://com.google.android.gsf.gservices");

        String[] params = {"android_id"};
        Cursor cursor = context.getContentResolver()
                .query(URI, null, null, params, null);

        // Every path that receives a cursor closes it before returning, so the caller never has
        // to.
        if (cursor != null && (!cursor.moveToFirst()
                || cursor.getColumnCount() < 2)) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }

        if (cursor != null) {
            try {
                // Column 1 holds the id. parseLong throws on non-decimal text or values outside
                // the signed 64-bit range, which the catch below turns into null.
                String GOOGLE_ANDROID_ID = Long.toHexString(Long.parseLong(cursor.getString(1)));
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return GOOGLE_ANDROID_ID;
            } catch (NumberFormatException e) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Produces the same SHA-1 plus Base64 text as getAppSignatureSha, but returns an empty string
     * instead of null when the lookup fails.
     */
    public static String getSignatureBase64(Context context) {
        String signature = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature mSignature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(mSignature.toByteArray());
                signature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
            return signature;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        return signature;
    }


    /**
     * Reads the MAC from the current Wi-Fi connection info. Since Android 6, apps receive a fixed
     * placeholder instead of the hardware address.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf.getMacAddress();
    }

    /**
     * Reads hidden system properties through reflection, trying each key in turn and keeping the
     * first non-empty value. Build.SERIAL is the last fallback. Any reflection error leaves the
     * result empty.
     */
    public static String getSerialNumber() {
        String serial = "";

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            String value = (String) get.invoke(c, "gsm.sn1");
            if (value.equals(""))
                value = (String) get.invoke(c, "ril.serialnumber");
            if (value.equals(""))
                value = (String) get.invoke(c, "ro.serialno");
            if (value.equals(""))
                value = (String) get.invoke(c, "sys.serialnumber");
            if (value.equals(""))
                value = Build.SERIAL;

            if (!value.equals(""))
                serial = value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }
}
