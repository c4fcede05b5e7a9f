/*
 * Converts System.nanoTime to fractional milliseconds; for example, 1,500,000 ns gives 1.5.
 */
package com.pelvenor.spin.the.wheel.util;

public class TimeUtils {
    /**
     * Milliseconds from a monotonic clock, with fractions.
     */
    public static double now() {
        return System.nanoTime() / 1000000.0;
    }
}
