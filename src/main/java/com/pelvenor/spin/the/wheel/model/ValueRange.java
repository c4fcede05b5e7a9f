package com.pelvenor.spin.the.wheel.model;

/**
 * One white diamond offer: the diamonds it gives and the coins it costs, exactly as given. Both
 * default to 0.
 */
public class ValueRange {
    int diamond;
    int coin;
    public int getCoin() {
        return coin;
    }

    public int getDiamond() {
        return diamond;
    }


    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

}
