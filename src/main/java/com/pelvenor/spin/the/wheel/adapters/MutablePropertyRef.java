/*
 * Read-write property reference whose reflected form comes from
 * ReflectionFactory.mutableProperty1, so its getter and setter take the receiver as their first
 * argument.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.reflect.MutableProperty;
import com.pelvenor.spin.the.wheel.reflect.ReflectedCallable;

/**
 * A read-write property read on one receiver.
 */
public abstract class MutablePropertyRef extends AbstractFunctionBase {
    public abstract Object get(Object receiver);

    public abstract void set(Object receiver, Object value);

    @Override
    protected ReflectedCallable computeReflected() {
        return ReflectionFactory.mutableProperty1(this);
    }

    /**
     * Both accessors cast getReflected() to MutableProperty, which holds when the value comes from
     * computeReflected above.
     */
    @Override
    public ReflectedCallable getGetter() {
        return ((MutableProperty) getReflected()).getGetter();
    }

    @Override
    public MutableProperty.Setter getSetter() {
        return ((MutableProperty) getReflected()).getSetter();
    }
}
