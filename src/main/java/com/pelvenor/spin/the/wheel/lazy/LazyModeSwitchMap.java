/*
 * Maps each LazyMode ordinal to a fixed case number, filled once when the class loads, so switches
 * can branch on a LazyMode through an int array.
 */
package com.pelvenor.spin.the.wheel.lazy;

@ClassMetadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class LazyModeSwitchMap {
    // Case number of each LazyMode in switch statements.
    public static final int[] $SwitchMap$com$pelvenor$spin$the$wheel$lazy$LazyMode = new int[LazyMode.values().length];

    static {
        // Any LazyMode not set here keeps case 0, the array default.
        $SwitchMap$com$pelvenor$spin$the$wheel$lazy$LazyMode[LazyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$com$pelvenor$spin$the$wheel$lazy$LazyMode[LazyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$com$pelvenor$spin$the$wheel$lazy$LazyMode[LazyMode.NONE.ordinal()] = 3;
    }
}
