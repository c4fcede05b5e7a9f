package com.pelvenor.spin.the.wheel.lazy;

/**
 * Supertype of the static-only holder LazyThreadSafetyKt; it holds nothing itself.
 */
public abstract class LazyThreadSafetyBaseKt {
}
