/*
 * Offers one static way to build a Lazy from an initializer, by passing it unchanged to LazyImpl;
 * the class itself cannot be instantiated.
 */
package com.pelvenor.spin.the.wheel.lazy;

import com.pelvenor.spin.the.wheel.function.Initializer;

import org.jetbrains.annotations.NotNull;

@ClassMetadata(bv = {1, 0, 3}, d1 = {"com/pelvenor/spin/the/wheel/y4/v", "com/pelvenor/spin/the/wheel/y4/w"}, d2 = {}, k = 4, mv = {1, 1, 15})
public final class LazyFactory extends LazyBase {
    private LazyFactory() {
    }

    @NotNull
    public static <T> Lazy<T> lazy(@NotNull Initializer<? extends T> initializer) {
        return LazyImpl.lazy(initializer);
    }
}
