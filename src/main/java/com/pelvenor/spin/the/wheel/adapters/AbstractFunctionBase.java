/*
 * Abstract mutable property base that only passes its constructors on to BasePropertyRef, with or
 * without a bound receiver.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.annotations.SinceVersion;
import com.pelvenor.spin.the.wheel.reflect.MutableProperty;

public abstract class AbstractFunctionBase extends BasePropertyRef implements MutableProperty {

    public AbstractFunctionBase() { }

    @SinceVersion(version = "1.1")
    public AbstractFunctionBase(Object receiver) {
        super(receiver);
    }
}
