/*
 * Turns property references into getter, setter and delegate callables that reach the owner class
 * through reflection. Every get or set goes through access, which looks up a public method by name
 * and argument count and invokes it. Every delegate read goes through delegate, which reads a
 * declared field. The three factories differ only in where the receiver comes from: the bound
 * receiver, the first argument, or the first of two receivers.
 */
package com.pelvenor.spin.the.wheel.adapters;

import com.pelvenor.spin.the.wheel.reflect.MutableProperty;
import com.pelvenor.spin.the.wheel.reflect.MutableProperty2;
import com.pelvenor.spin.the.wheel.reflect.Property0;
import com.pelvenor.spin.the.wheel.reflect.Property2;
import com.pelvenor.spin.the.wheel.reflect.ReflectedCallable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Makes the objects that read and write referenced properties through Java reflection: the
 * owner's public get/set methods named after the property, called on the first receiver with the
 * remaining arguments. A delegated property's delegate is the owner's field "name$delegate".
 */
public final class ReflectionFactory {
    private ReflectionFactory() {
    }

    public static Property0 property0(AbstractPropertyBase ref) {
        // The getter ignores its arguments and always calls through the bound receiver, so
        // call(args) gives the same result for any args.
        Property0.Getter getter = args -> access(ref, "get", ref.getBoundReceiver());
        return new Property0() {
            @Override
            public Object get() {
                return getter.call();
            }

            @Override
            public Object invoke() {
                return get();
            }

            @Override
            public Object getDelegate() {
                return delegate(ref, ref.getBoundReceiver());
            }

            @Override
            public Getter getGetter() {
                return getter;
            }

            @Override
            public Object call(Object... args) {
                return getter.call(args);
            }
        };
    }

    public static MutableProperty mutableProperty1(MutablePropertyRef ref) {
        // args[0] is the receiver, so calling the getter with no arguments throws
        // ArrayIndexOutOfBoundsException.
        ReflectedCallable getter = args -> access(ref, "get", args[0]);
        // Setter arguments are the receiver, then the value, which becomes the set method's one
        // argument.
        MutableProperty.Setter setter = args -> access(ref, "set", args[0], args[1]);
        return new MutableProperty() {
            @Override
            public ReflectedCallable getGetter() {
                return getter;
            }

            @Override
            public Setter getSetter() {
                return setter;
            }

            @Override
            public Object call(Object... args) {
                return getter.call(args);
            }
        };
    }

    public static MutableProperty2 mutableProperty2(AbstractBinaryFunctionRef ref) {
        // The first receiver is the object the method runs on and the second is its single
        // argument. For property "score", get(a, b) calls a.getScore(b).
        Property2.Getter getter = args -> access(ref, "get", args[0], args[1]);
        MutableProperty2.Setter setter = args -> access(ref, "set", args[0], args[1], args[2]);
        return new MutableProperty2() {
            @Override
            public Object get(Object receiver1, Object receiver2) {
                return getter.call(receiver1, receiver2);
            }

            @Override
            public Object invoke(Object receiver1, Object receiver2) {
                return get(receiver1, receiver2);
            }

            @Override
            public Object getDelegate(Object receiver1, Object receiver2) {
                // Only receiver1 is used to read the delegate field.
                return delegate(ref, receiver1);
            }

            @Override
            public Getter getGetter() {
                return getter;
            }

            @Override
            public void set(Object receiver1, Object receiver2, Object value) {
                setter.call(receiver1, receiver2, value);
            }

            @Override
            public Setter getSetter() {
                return setter;
            }

            @Override
            public Object call(Object... args) {
                return getter.call(args);
            }
        };
    }

    private static Object access(BasePropertyRef ref, String prefix, Object receiver, Object... args) {
        String name = ref.getName();
        // Only the first letter is upper-cased, so "score" with prefix "get" gives "getScore". An
        // empty name throws from charAt(0).
        String methodName = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Class<?> owner = ref.getOwner().getJClass();
        // getMethods lists public methods, inherited ones included. The first one in its order
        // with a matching name and parameter count is used, and parameter types are not compared.
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    // An exception thrown by the method itself arrives wrapped in
                    // InvocationTargetException, which is a ReflectiveOperationException, so it
                    // also becomes IllegalStateException.
                    return method.invoke(receiver, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(methodName + " failed", e);
                }
            }
        }
        throw new IllegalStateException(owner.getName() + " has no " + methodName);
    }

    private static Object delegate(BasePropertyRef ref, Object receiver) {
        try {
            // getDeclaredField searches only the owner class itself, not its superclasses. A
            // missing field means there is no delegate, and null is returned.
            Field field = ref.getOwner().getJClass().getDeclaredField(ref.getName() + "$delegate");
            // Lets a non-public delegate field be read.
            field.setAccessible(true);
            return field.get(receiver);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
