/*
 * Classifies a visited view by its relation to the ancestor chains of visible tracked views.
 */
package com.pelvenor.spin.the.wheel.impression;

public enum ViewRole {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW;
}
