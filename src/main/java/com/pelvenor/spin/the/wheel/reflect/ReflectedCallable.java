/*
 * Base of the reflect types: one varargs call that returns an Object.
 */
package com.pelvenor.spin.the.wheel.reflect;

/**
 * Something that can be called with its arguments, receivers first.
 */
public interface ReflectedCallable {
    Object call(Object... args);
}
