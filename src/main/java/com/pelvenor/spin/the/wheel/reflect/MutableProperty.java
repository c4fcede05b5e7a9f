/*
 * Pairs a callable property with its getter and a setter, each of them callable itself.
 */
package com.pelvenor.spin.the.wheel.reflect;

/**
 * A property that can be read and written.
 */
public interface MutableProperty extends ReflectedCallable {
    ReflectedCallable getGetter();

    Setter getSetter();

    interface Setter extends ReflectedCallable {
    }
}
