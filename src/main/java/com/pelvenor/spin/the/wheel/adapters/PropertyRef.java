/*
 * One-receiver property reference with a fixed owner, name and label. get and set pass the
 * receiver straight to the getter and setter taken from the reflected form.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.reflect.DeclarationContainer;

public class PropertyRef extends MutablePropertyRef {

    private final DeclarationContainer owner;
    private final String name;
    private final String label;

    public PropertyRef(DeclarationContainer owner, String name, String label) {
        this.owner = owner;
        this.name = name;
        this.label = label;
    }

    @Override
    public void set(Object receiver, Object value) {
        // The receiver and value go to the setter unchanged; no check on either is made here.
        getSetter().call(receiver, value);
    }

    @Override
    public Object get(Object receiver) {
        return getGetter().call(receiver);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DeclarationContainer getOwner() {
        return owner;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
