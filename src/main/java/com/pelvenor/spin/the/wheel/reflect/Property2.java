/*
 * Reads a property on two receivers through get, invoke or call; getDelegate takes the same two
 * receivers, and getGetter returns a callable getter.
 */
package com.pelvenor.spin.the.wheel.reflect;

/**
 * A property read on two receivers: the object that declares it and the object it extends.
 */
public interface Property2 extends ReflectedCallable {
    Object get(Object receiver1, Object receiver2);

    Object invoke(Object receiver1, Object receiver2);

    Object getDelegate(Object receiver1, Object receiver2);

    Getter getGetter();

    interface Getter extends ReflectedCallable {
    }
}
