/*
 * Plain holder for one wheel slice, whose public fields are set directly.
 */
package com.pelvenor.spin.the.wheel.items;

/**
 * One slice of the lucky wheel: its text, background colour and optional icon resource (0 for
 * none).
 */
public class WheelItem {
    public String text;
    public int color;
    public int icon;
}
