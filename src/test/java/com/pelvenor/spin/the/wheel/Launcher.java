/*
 * Runs the app's start-up once under Robolectric and reports what appears, with no assertions. It
 * prepares the application through Host, can point CommonUtils.baseUrl at a local MoreAppsServer,
 * and can store a login reply. It then builds one activity through its lifecycle and lets the main
 * thread settle. It prints any activity that screen asked to start, every visible text of its
 * window and of a showing dialog, and renders the window into a PNG file. The moreapps, login,
 * activity and png system properties steer each step, and the server is stopped at the end.
 */
package com.pelvenor.spin.the.wheel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.CommonUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;
import com.pelvenor.stubs.MoreAppsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part under Robolectric. The manifest's Application is created by the host, then
 * the launcher activity, or the activity named by -Dactivity after the login response in -Dlogin is stored as
 * LoginActivity stores it. -Dmoreapps starts the more-apps stand-in server on that JSON list. Prints the
 * screen's visible texts and writes its picture to -Dpng (target/screen.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Every setting is made before buildActivity runs, so the activity's lifecycle calls already
     * see the signing, the sounds, the base URL and the stored login.
     */
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.signPackage(app);
        Host.loadSounds(app);
        MoreAppsServer server = null;
        // An empty property means no server is started. The int that start returns is used as the
        // port in the base URL, which keeps its trailing slash.
        String moreApps = System.getProperty("moreapps", "");
        if (!moreApps.isEmpty()) {
            server = new MoreAppsServer();
            CommonUtils.baseUrl = "http://127.0.0.1:" + server.start(new File(moreApps), 0) + "/";
        }
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            // The file's bytes are decoded as UTF-8 and stored whole under PrefKeys.dataLoginKey,
            // the same key LoginActivity writes on a successful login.
            AppUtils.saveString(app, PrefKeys.dataLoginKey,
                    new String(Files.readAllBytes(new File(login).toPath()), StandardCharsets.UTF_8));
        }
        String name = System.getProperty("activity", "LoginActivity");
        // The property is a simple class name resolved in this package. A name that does not
        // resolve throws ClassNotFoundException, and a class that is not an Activity makes
        // asSubclass throw ClassCastException.
        Class<?> type = Class.forName("com.pelvenor.spin.the.wheel." + name);
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        Host.settle(2000);

        // peek leaves the intent queued. Only its target class is printed.
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Only the most recently created dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Measures and lays out again at the window's current size so the drawing reflects the
        // final layout. A zero width or height would make createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        File png = new File(System.getProperty("png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Depth-first walk in child order. A view that is not shown, whether hidden itself or through
     * an ancestor, ends the walk for its whole subtree. TextView subclasses such as buttons are
     * printed as well; their text is trimmed, line breaks become spaces, and blank texts are
     * skipped.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
