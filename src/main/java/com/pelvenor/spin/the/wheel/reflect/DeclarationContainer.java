/*
 * Gives the Java class behind a property's declaring container through getJClass.
 */
package com.pelvenor.spin.the.wheel.reflect;

/**
 * The class that declares a property.
 */
public interface DeclarationContainer {
    Class<?> getJClass();
}
