/*
 * Reads a receiverless property through get, invoke or call, and exposes its delegate and a
 * callable getter.
 */
package com.pelvenor.spin.the.wheel.reflect;

/**
 * A property read with no receiver argument: its receiver is bound or it is static.
 */
public interface Property0 extends ReflectedCallable {
    Object get();

    Object invoke();

    Object getDelegate();

    Getter getGetter();

    interface Getter extends ReflectedCallable {
    }
}
