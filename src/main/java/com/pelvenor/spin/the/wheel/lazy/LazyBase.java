package com.pelvenor.spin.the.wheel.lazy;

/**
 * Supertype of the static-only holder LazyFactory; it holds nothing itself.
 */
public abstract class LazyBase {
}
