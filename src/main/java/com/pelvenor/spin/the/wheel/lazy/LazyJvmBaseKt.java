package com.pelvenor.spin.the.wheel.lazy;

/**
 * Supertype of the static-only holder LazyJvmKt; it holds nothing itself.
 */
public abstract class LazyJvmBaseKt {
}
