/*
 * Adds nothing to LazyBaseKt; its private constructor keeps code outside the class from creating
 * an instance.
 */
package com.pelvenor.spin.the.wheel.lazy;

@ClassMetadata(bv = {1, 0, 3}, d1 = {"com/pelvenor/spin/the/wheel/y4/c0", "com/pelvenor/spin/the/wheel/y4/d0", "com/pelvenor/spin/the/wheel/y4/e0", "com/pelvenor/spin/the/wheel/y4/f0"}, d2 = {}, k = 4, mv = {1, 1, 15})
public final class LazyKt extends LazyBaseKt {
    private LazyKt() {
    }
}
