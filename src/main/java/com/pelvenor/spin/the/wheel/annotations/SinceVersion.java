/*
 * Version marker for methods and constructors. With no @Retention it cannot be read through
 * reflection at runtime.
 */
package com.pelvenor.spin.the.wheel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * The version of the API in which the marked member appeared.
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SinceVersion {
    String version();
}
