/*
 * Two reflection helpers that return null instead of throwing. findMethod walks from the runtime
 * class up through every superclass and returns the nearest declaration, so a subclass's method
 * hides its parent's. invokeMethod sees only public methods, and its null result can also mean an
 * exception was thrown, the method is void, or it returned null.
 */
package com.bytedance.bytewebview.util;

import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * The no-argument method of this name on the object's class or a superclass, public or not;
     * null when there is none.
     */
    public static Method findMethod(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Calls the public method; null when it is missing or fails.
     */
    public static Object invokeMethod(Object object, String name, Class<?>[] types, Object... args) {
        try {
            return object.getClass().getMethod(name, types).invoke(object, args);
        } catch (Exception e) {
            return null;
        }
    }
}
