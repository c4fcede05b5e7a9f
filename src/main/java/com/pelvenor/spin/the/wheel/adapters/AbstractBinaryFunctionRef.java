/*
 * Two-receiver mutable property reference. Invocation, delegate lookup, getter and setter are all
 * forwarded to the MutableProperty2 that ReflectionFactory.mutableProperty2 builds for this
 * object. Subclasses supply get, set and the naming members.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.annotations.SinceVersion;
import com.pelvenor.spin.the.wheel.reflect.MutableProperty2;
import com.pelvenor.spin.the.wheel.reflect.Property2;
import com.pelvenor.spin.the.wheel.reflect.ReflectedCallable;

public abstract class AbstractBinaryFunctionRef extends AbstractFunctionBase implements MutableProperty2 {
    @Override
    public Object invoke(Object receiver1, Object receiver2) {
        // Calling the reference as a two-argument function only reads the value, so invoke(a, b)
        // always equals get(a, b).
        return get(receiver1, receiver2);
    }

    @SinceVersion(version = "1.1")
    @Override
    public Object getDelegate(Object receiver1, Object receiver2) {
        // The cast relies on getReflected returning what computeReflected below creates, a
        // MutableProperty2.
        return ((MutableProperty2) getReflected()).getDelegate(receiver1, receiver2);
    }

    @Override
    protected ReflectedCallable computeReflected() {
        return ReflectionFactory.mutableProperty2(this);
    }

    @Override
    public Property2.Getter getGetter() {
        return ((MutableProperty2) getReflected()).getGetter();
    }

    @Override
    public MutableProperty2.Setter getSetter() {
        return ((MutableProperty2) getReflected()).getSetter();
    }
}
