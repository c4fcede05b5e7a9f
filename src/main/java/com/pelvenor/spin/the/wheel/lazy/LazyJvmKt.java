/*
 * Adds no members to LazyJvmBaseKt, and its private constructor keeps other code from creating an
 * instance.
 */
package com.pelvenor.spin.the.wheel.lazy;

@ClassMetadata(bv = {1, 0, 3}, d1 = {"com/pelvenor/spin/the/wheel/y4/l0", "com/pelvenor/spin/the/wheel/y4/m0"}, d2 = {}, k = 4, mv = {1, 1, 15})
public final class LazyJvmKt extends LazyJvmBaseKt {
    private LazyJvmKt() {
    }
}
