package com.pelvenor.spin.the.wheel.lazy;

/**
 * Supertype of the static-only holder LazyKt; it holds nothing itself.
 */
public abstract class LazyBaseKt {
}
