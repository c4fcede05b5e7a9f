/*
 * Zero-argument property reference. invoke returns get(), and delegate and getter lookups are
 * forwarded to the Property0 produced by ReflectionFactory.property0.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.annotations.SinceVersion;
import com.pelvenor.spin.the.wheel.reflect.Property0;
import com.pelvenor.spin.the.wheel.reflect.ReflectedCallable;

public abstract class AbstractPropertyBase extends BasePropertyRef implements Property0 {

    public AbstractPropertyBase() { }


    @SinceVersion(version = "1.1")
    public AbstractPropertyBase(Object receiver) {
        super(receiver);
    }
    @Override
    public Object invoke() {
        return get();
    }

    @SinceVersion(version = "1.1")
    @Override
    public Object getDelegate() {
        // The cast holds because computeReflected below builds a Property0 for this same
        // reference.
        return ((Property0)getReflected()).getDelegate();
    }

    @Override
    protected ReflectedCallable computeReflected() {
        return ReflectionFactory.property0(this);
    }

    @Override
    public Property0.Getter getGetter() {
        return ((Property0)getReflected()).getGetter();
    }
}
