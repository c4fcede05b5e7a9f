package com.pelvenor.spin.the.wheel.model;

/**
 * One day of the daily check-in: its day number, its coins as text and its check-in state (0 still
 * to come, 1 today's, 2 done). It has no Gson annotations, and checkIn and day stay 0 and coin
 * null until set.
 */
public class SpinResult  {
    int checkIn;
    String coin;
    public String getCoin() {
        return coin;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public int getDay() {
        return day;
    }

    int day;

    public void setCheckIn(int checkIn) {
        this.checkIn = checkIn;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setDay(int day) {
        this.day = day;
    }



}
