package com.pelvenor.spin.the.wheel.model;

/**
 * Holds two bounds exactly as given. Both default to 0, and neither setter compares one bound with
 * the other.
 */
public class ValueRange {
    int minValue;
    int maxValue;
    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }


    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

}
