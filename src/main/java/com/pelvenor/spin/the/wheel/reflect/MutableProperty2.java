/*
 * Adds writing to Property2: set takes both receivers and the new value, and getSetter returns a
 * callable setter.
 */
package com.pelvenor.spin.the.wheel.reflect;

/**
 * A two-receiver property that can also be written.
 */
public interface MutableProperty2 extends Property2 {
    void set(Object receiver1, Object receiver2, Object value);

    Setter getSetter();

    interface Setter extends MutableProperty.Setter {
    }
}
