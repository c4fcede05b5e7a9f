package com.pelvenor.spin.the.wheel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.io.InputStream;

/**
 * The host's part under Robolectric: what a device gives an installed app and Robolectric does not.
 */
public final class Host {
    private Host() {
    }

    /** Gives the package the signing certificate that the build made with keytool (target/test-classes). */
    public static void signPackage(Context context) throws Exception {
        byte[] cert;
        try (InputStream in = Host.class.getResourceAsStream("/host-cert.der")) {
            cert = in.readAllBytes();
        }
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(cert)};
    }

    /** Runs the main looper until background work (HTTP replies, animations) has settled, at most millis. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
