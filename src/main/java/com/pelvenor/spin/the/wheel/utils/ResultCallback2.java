package com.pelvenor.spin.the.wheel.utils;

public interface ResultCallback2 {
    void onResult(boolean isEmulator, int key);
}
