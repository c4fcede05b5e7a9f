/*
 * Runs ServerRequest against a JDK HttpServer on a free loopback port. The server records each
 * request body and answers with whatever status and body the test put in replyCode and replyBody.
 * send() goes to /api/login with country_code=IN and waits until the listener has stored a reply
 * or the activity is finishing. Each test then checks what was sent (bodies), what reached the
 * listener (received and receivedId), or what happened instead: an activity started, a dialog
 * shown, or nothing sent. A fresh LoginActivity is built before each test, and the server is
 * stopped after it.
 */
package com.pelvenor.spin.the.wheel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.RequestParams;
import com.pelvenor.spin.the.wheel.CountryCodeActivity;
import com.pelvenor.spin.the.wheel.Host;
import com.pelvenor.spin.the.wheel.LoginActivity;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.ServerMaintanceScreen;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ServerRequest against a local HTTP server: what it sends, what it hands on, and where it stops. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {
    private HttpServer server;
    /**
     * Request bodies in the order they arrive. They are filled on the server's own handler thread,
     * and each add holds this list's lock.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * replyCode and replyBody are read by the handler when a request arrives, so a test sets them
     * before calling send().
     */
    private int replyCode;
    private String replyBody;
    private LoginActivity activity;
    /**
     * Stays null until the listener runs. send() polls it, so a test that expects no reply asserts
     * it is still null.
     */
    private JSONObject received;
    private int receivedId;

    @Before
    public void setUp() throws Exception {
        Host.signPackage(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; send() reads the chosen one back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (bodies) {
                // The whole body is read before replying, so each entry holds the complete
                // form-encoded parameters as sent.
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the exact byte count of the UTF-8 body, so the client receives a
            // fixed-length reply.
            exchange.sendResponseHeaders(replyCode, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping with no delay releases this test's server and port before the next test builds
        // its own.
        server.stop(0);
    }

    private void send(int requestId) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/login";
        new ServerRequest(activity, (response, id) -> {
            received = response;
            receivedId = id;
        }).sendRequest(false, url, new RequestParams("country_code", "IN"), requestId);
        // Polls up to 100 times with Host.settle(50). It stops early once the listener has stored
        // a reply, or once the activity starts finishing, as it does on a server failure.
        for (int i = 0; i < 100 && received == null && !activity.isFinishing(); i++) {
            Host.settle(50);
        }
    }

    @Test
    public void replyStatusAndMessageReachListenerWithRequestIdAndDeviceParamsAreSent() throws Exception {
        // The saved login data supplies the extra parameters. data.id is sent as user_id=1001, and
        // data.param_name with param_value is sent as app_ver=7.
        AppUtils.saveString(activity, PrefKeys.dataLoginKey, "{\"status\":1,\"data\":{\"id\":\"1001\","
                + "\"param_name\":\"app_ver\",\"param_value\":\"7\"},\"config_data\":{}}");
        replyCode = 200;
        replyBody = "{\"status\":1,\"msg\":\"Welcome\",\"is_user_exist\":2,\"min_wait\":\"5\"}";
        send(9);
        assertEquals(9, receivedId);
        assertEquals(1, received.getInt("status"));
        assertEquals("Welcome", received.getString("msg"));
        assertEquals(2, received.getInt("is_user_exist"));
        assertEquals("5", received.getString("min_wait"));
        // The reply has no is_daily_spin_jp_show, yet getInt finds 0. The response handed to the
        // listener therefore has that key filled in.
        assertEquals(0, received.getInt("is_daily_spin_jp_show"));
        String body = bodies.get(0);
        // Bodies are form-encoded, so each check looks for key=value. The body itself is the
        // failure message, so a failing assert shows what was actually sent.
        assertTrue(body, body.contains("country_code=IN"));
        assertTrue(body, body.contains("user_id=1001"));
        assertTrue(body, body.contains("app_ver=7"));
        assertTrue(body, body.contains("pkg_name=" + activity.getPackageName()));
    }

    @Test
    public void httpFailureOpensServerMaintanceScreenInNewTask() throws Exception {
        // A 500 reply never reaches the listener. ServerMaintanceScreen starts with
        // FLAG_ACTIVITY_CLEAR_TASK instead, and the finishing activity ends send()'s wait early.
        replyCode = 500;
        replyBody = "down";
        send(1);
        assertNull(received);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerMaintanceScreen.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        // The maintenance screen is built from the very intent that was started, and its action
        // button leads back to LoginActivity.
        ServerMaintanceScreen screen = Robolectric.buildActivity(ServerMaintanceScreen.class, next).setup().get();
        screen.findViewById(R.id.btn_action).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockedDeviceSendsNothing() throws Exception {
        // A config asking for a signature other than this app's blocks before any request. The
        // server records no body, and the dialog shows the fixed signature text.
        AppUtils.saveString(activity, PrefKeys.dataLoginKey, "{\"data\":{\"id\":\"1\"},"
                + "\"config_data\":{\"signature_flag\":\"1\",\"app_signature\":\"not-this-app\"}}");
        replyCode = 200;
        replyBody = "{\"status\":1,\"msg\":\"ok\"}";
        send(1);
        assertNull(received);
        assertTrue(bodies.isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Contact to support mail...",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void hiddenEndpointsEndInDecryptionFailureWhileEmptyValueIsEmpty() {
        // An empty value decrypts to an empty string, while each of the two stored keys makes
        // decryptWithContext throw IllegalStateException.
        assertEquals("", CryptoHelper.decryptWithContext("", activity));
        for (String hidden : new String[]{activity.getApiKey(), new CountryCodeActivity().getCountryRequestKey()}) {
            try {
                CryptoHelper.decryptWithContext(hidden, activity);
                fail("decrypted " + hidden);
            } catch (IllegalStateException expected) {
                // the callers catch this and send nothing
            }
        }
        // Idling runs anything left queued on the main looper; bodies is still empty afterwards,
        // so no request came out of it either.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bodies.isEmpty());
    }
}
