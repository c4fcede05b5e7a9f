/*
 * Names three ways a lazy value may guard its first computation.
 */
package com.pelvenor.spin.the.wheel.lazy;

/**
 * How a lazy value guards its initialization against other threads.
 */
public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;
}
