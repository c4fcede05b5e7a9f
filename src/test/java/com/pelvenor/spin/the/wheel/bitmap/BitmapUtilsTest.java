/*
 * Checks BitmapUtils.similarity on Robolectric bitmaps. A separate identical ARGB_8888 copy scores
 * exactly 1, and a copy of the same pixels in RGB_565 scores exactly 0.
 */
package com.pelvenor.spin.the.wheel.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void similarityCountsEqualBytesAndIsZeroForOtherPixelFormats() {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The mutable copy is its own bitmap with the same pixels, so the score of 1 comes from
        // the content and not from passing one object twice.
        Bitmap same = red.copy(Bitmap.Config.ARGB_8888, true);
        assertEquals(1f, BitmapUtils.similarity(red, same), 0f);
        // same size, two bytes a pixel instead of four
        assertEquals(0f, BitmapUtils.similarity(red, red.copy(Bitmap.Config.RGB_565, false)), 0f);
    }
}
