/*
 * Single-method interface that returns a T, so it can be written as a lambda.
 */
package com.pelvenor.spin.the.wheel.function;

/**
 * Produces a value when first asked for it.
 */
public interface Initializer<T> {
    T invoke();
}
