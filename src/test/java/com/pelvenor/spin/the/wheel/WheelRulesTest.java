/*
 * Samples each wheel's random pick method 2000 times and compares the set of distinct results with
 * the stops its rule allows, so both a value that is never reached and one that should not occur
 * fail the test. The activities are built without setup(), so no lifecycle step runs before the
 * draws. Both helpers return a TreeSet, which makes the comparison independent of order and prints
 * a sorted set on failure.
 */
package com.pelvenor.spin.the.wheel;

import static org.junit.Assert.assertEquals;

import com.pelvenor.spin.the.wheel.luckywheel.MoreSpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.ScratchWinSpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelActivity;
import com.pelvenor.spin.the.wheel.luckywheel.SpinTheWheelChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.IntSupplier;

/** The random-segment rules of each wheel: which stops (1-based segments, or card indexes) can come up. */
@RunWith(RobolectricTestRunner.class)
public class WheelRulesTest {

    /**
     * With 2000 draws, a value drawn with probability 1/10 is missed with a chance of 0.9^2000,
     * far too small to matter, so a reachable stop left out of the result means the rule never
     * produces it.
     */
    static Set<Integer> draws(IntSupplier rule) {
        Set<Integer> seen = new TreeSet<>();
        for (int i = 0; i < 2000; i++) {
            seen.add(rule.getAsInt());
        }
        return seen;
    }

    /**
     * Builds the expected stops as a sorted set, so assertEquals compares contents only.
     */
    static Set<Integer> of(Integer... values) {
        return new TreeSet<>(java.util.Arrays.asList(values));
    }

    @Test
    public void eachWheelStopsOnlyWhereItsRuleAllows() {
        // choose-a-number: 1 and 8 are sent to 10, 9 is never drawn
        assertEquals(of(2, 3, 4, 5, 6, 7, 10),
                draws(Robolectric.buildActivity(SpinTheWheelChooseActivity.class).get()::pickRandomSegment));
        // spin the wheel: 3 is sent to 4, 9 and 10 are never drawn
        assertEquals(of(1, 2, 4, 5, 6, 7, 8),
                draws(Robolectric.buildActivity(SpinTheWheelActivity.class).get()::pickRandomSegment));
        // daily jackpot: any of its ten segments
        assertEquals(of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10),
                draws(Robolectric.buildActivity(SpinActivity.class).get()::randomSpinValue));
        // more spin: any of the ten segments
        assertEquals(of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10),
                draws(Robolectric.buildActivity(MoreSpinActivity.class).get()::randomPrize));
        // scratch-to-spin: any index of its ten spin values
        assertEquals(of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9),
                draws(Robolectric.buildActivity(ScratchWinSpinActivity.class).get()::pickRandomIndex));
    }
}
