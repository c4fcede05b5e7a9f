/*
 * Implements Lazy with double-checked locking: a private sentinel marks a value not yet computed,
 * the volatile field publishes the result to other threads, and the initializer is released after
 * its single run.
 */
package com.pelvenor.spin.the.wheel.lazy;

import com.pelvenor.spin.the.wheel.function.Initializer;

/**
 * Runs its initializer once, under a lock, and then drops it.
 */
final class LazyImpl<T> implements Lazy<T> {
    /**
     * A sentinel is used instead of null, so an initializer that returns null still counts as
     * computed.
     */
    private static final Object UNSET = new Object();
    private Initializer<? extends T> initializer;
    private volatile Object value = UNSET;

    private LazyImpl(Initializer<? extends T> initializer) {
        this.initializer = initializer;
    }

    static <T> Lazy<T> lazy(Initializer<? extends T> initializer) {
        return new LazyImpl<T>(initializer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        if (value == UNSET) {
            synchronized (this) {
                if (value == UNSET) {
                    value = initializer.invoke();
                    initializer = null;
                }
            }
        }
        return (T) value;
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }
}
