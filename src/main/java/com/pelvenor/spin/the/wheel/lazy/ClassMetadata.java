/*
 * Runtime-retained annotation for types, carrying an integer kind, two integer arrays and two
 * string arrays that reflection can read back.
 */
package com.pelvenor.spin.the.wheel.lazy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Metadata of a generated class: kind k, metadata version mv, bytecode version bv, and the data
 * strings d1 and d2.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassMetadata {
    int k();

    int[] mv();

    int[] bv();

    String[] d1();

    String[] d2();
}
