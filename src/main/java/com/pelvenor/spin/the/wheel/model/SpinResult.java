package com.pelvenor.spin.the.wheel.model;

/**
 * Holder for one wheel outcome. It has no Gson annotations, and position and coins stay 0 and
 * label null until set.
 */
public class SpinResult  {
    int  position;
    String label;
    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public int getCoins() {
        return coins;
    }

    int  coins;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }



}
