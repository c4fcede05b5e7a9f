/*
 * Gives Robolectric tests what a device gives an installed app: a signing certificate on the
 * package, the lengths of the raw sounds, and a timed wait on the main looper. signPackage runs in
 * setUp before any activity opens. loadSounds must come before code calls MediaPlayer.create, and
 * settle after starting work that replies from other threads.
 */
package com.pelvenor.spin.the.wheel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * The host's part under Robolectric: what a device gives an installed app and Robolectric does not.
 */
public final class Host {
    private Host() {
    }

    /** Gives the package the signing certificate that the build made with keytool (target/test-classes). */
    public static void signPackage(Context context) throws Exception {
        byte[] cert;
        // getResourceAsStream returns null when host-cert.der is not on the test classpath, and
        // the read then throws.
        try (InputStream in = Host.class.getResourceAsStream("/host-cert.der")) {
            cert = in.readAllBytes();
        }
        // The package manager's own PackageInfo is changed in place, so later lookups of this
        // package's signatures see the certificate.
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(cert)};
    }

    /**
     * Gives the media player what a device reads from the app's sounds (res/raw): each one's length, so that
     * MediaPlayer.create plays it instead of returning null.
     */
    public static void loadSounds(Context context) throws Exception {
        // Walks every res/raw id by reading R.raw's static int fields through reflection.
        for (Field sound : R.raw.class.getFields()) {
            int id = sound.getInt(null);
            // AudioSystem needs a stream with mark and reset to read the header, which
            // BufferedInputStream adds; a format it cannot read throws and stops the loop.
            try (InputStream in = new BufferedInputStream(context.getResources().openRawResource(id))) {
                AudioFileFormat file = AudioSystem.getAudioFileFormat(in);
                // Length in ms is frames times 1000 over frame rate, multiplied in long before the
                // cast; e.g. 88200 frames at 44100 frames a second gives 2000.
                int millis = (int) (1000L * file.getFrameLength() / (long) file.getFormat().getFrameRate());
                // Keyed by the id's android.resource URI, the form MediaPlayer.create uses for a
                // raw resource; MediaInfo gets the length with no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(millis, 0));
            }
        }
    }

    /** Runs the main looper until background work (HTTP replies, animations) has settled, at most millis. */
    public static void settle(long millis) throws InterruptedException {
        // The loop has no early exit, so a call always takes the full millis, idling every 50 ms;
        // the last idle runs what arrived during the final sleep.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
