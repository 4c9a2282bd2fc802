/*
 * checkNotNull throws IllegalArgumentException on null; for example, (null, "url") gives "param
 * url can't be null !!".
 */
package com.bytedance.bytewebview.util;

public class Preconditions {
    public Preconditions() {
    }

    public static void checkNotNull(Object object, String paramName) {
        if (object == null) {
            throw new IllegalArgumentException("param " + paramName + " can't be null !!");
        }
    }
}
