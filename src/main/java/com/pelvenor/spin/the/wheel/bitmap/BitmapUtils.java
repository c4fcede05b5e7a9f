package com.pelvenor.spin.the.wheel.bitmap;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {

    // Share of pixel bytes that are equal in both bitmaps; 0 if either is missing or the sizes or
    // pixel configurations differ.
    public static float similarity(Bitmap x, Bitmap y) {
        if (x == null || y == null ||
                x.getWidth() != y.getWidth() ||
                x.getHeight() != y.getHeight() ||
                x.getConfig() != y.getConfig()) return 0f;

        // getRowBytes() can exceed width times pixel size, so the buffer covers every row with any
        // padding; copyPixelsToBuffer needs at least this much room.
        ByteBuffer bufferX = ByteBuffer.allocate(x.getHeight() * x.getRowBytes());
        x.copyPixelsToBuffer(bufferX);
        ByteBuffer bufferY = ByteBuffer.allocate(y.getHeight() * y.getRowBytes());
        y.copyPixelsToBuffer(bufferY);

        byte[] byteArrayX = bufferX.array();
        byte[] byteArrayY = bufferY.array();

        int result = 0;
        // Counts bytes, not pixels: in a 100x100 ARGB_8888 bitmap (40,000 bytes), one pixel
        // differing in one channel gives 39,999/40,000.
        for(int i = 0 ; i < byteArrayX.length ; i ++) {
            if (byteArrayX[i] == byteArrayY[i]) result++;
        }

        return (float) result / byteArrayX.length;
    }

    // Share of pixel bytes that are zero; 0 if the bitmap is missing.
    public static float zeroByteRatio(Bitmap x) {
        if (x == null) return 0f;

        ByteBuffer buffer = ByteBuffer.allocate(x.getHeight() * x.getRowBytes());
        x.copyPixelsToBuffer(buffer);
        byte[] byteArray = buffer.array();

        int result = 0;
        // A zero byte in any channel counts, so each byte is tallied separately.
        for(byte b : byteArray) {
            if (b == 0) result++;
        }

        return (float) result / byteArray.length;
    }
}
