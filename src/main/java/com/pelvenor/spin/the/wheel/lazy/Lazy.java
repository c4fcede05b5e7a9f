/*
 * Contract for a deferred value: read it, or ask whether it exists yet.
 */
package com.pelvenor.spin.the.wheel.lazy;

/**
 * A value computed on first use and kept afterwards.
 */
public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
