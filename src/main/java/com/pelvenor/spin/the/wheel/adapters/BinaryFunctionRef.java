/*
 * Concrete two-receiver property reference. It stores the owner, name and label fixed at
 * construction, and routes get and set through the reflected getter and setter.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.reflect.DeclarationContainer;

public class BinaryFunctionRef extends AbstractBinaryFunctionRef {
    private final DeclarationContainer owner;
    private final String name;
    private final String label;

    public BinaryFunctionRef(DeclarationContainer owner, String name, String label) {
        this.owner = owner;
        this.name = name;
        this.label = label;
    }

    @Override
    public Object get(Object receiver1, Object receiver2) {
        // Reading is left entirely to the reflected getter. This class keeps no value of its own,
        // only the identity fields.
        return getGetter().call(receiver1, receiver2);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void set(Object receiver1, Object receiver2, Object value) {
        getSetter().call(receiver1, receiver2, value);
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
