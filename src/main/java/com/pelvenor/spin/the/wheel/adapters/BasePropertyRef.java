/*
 * Property reference that keeps an optional bound receiver. The callable that does the real access
 * is built by the subclass's computeReflected, and call forwards its arguments to that callable.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.reflect.DeclarationContainer;
import com.pelvenor.spin.the.wheel.reflect.ReflectedCallable;

/**
 * A reference to a property by owner and name, with an optional bound receiver. The object that
 * really reads and writes it is made on first use by computeReflected and kept.
 */
public abstract class BasePropertyRef implements ReflectedCallable {
    /**
     * Null when the no-argument constructor is used. ReflectionFactory.property0 calls the owner's
     * get method on this value.
     */
    private final Object receiver;
    private ReflectedCallable reflected;

    public BasePropertyRef() {
        this(null);
    }

    public BasePropertyRef(Object receiver) {
        this.receiver = receiver;
    }

    public Object getBoundReceiver() {
        return receiver;
    }

    public ReflectedCallable getReflected() {
        // Built on the first call and reused by every later one.
        if (reflected == null) {
            reflected = computeReflected();
        }
        return reflected;
    }

    protected abstract ReflectedCallable computeReflected();

    public abstract String getName();

    public abstract DeclarationContainer getOwner();

    public abstract String getLabel();

    @Override
    public Object call(Object... args) {
        return getReflected().call(args);
    }
}
