/*
 * Class with no members; its private constructor prevents creating any instance.
 */
package com.pelvenor.spin.the.wheel.adapters;

public final class Holder {
    private Holder() { }
}
