/*
 * Both checks treat null and the empty string alike through TextUtils.isEmpty; the only difference
 * is throwing versus logging a warning.
 */
package com.bytedance.apm.util;

import android.text.TextUtils;
import android.util.Log;

/** Checks the monitor config's parameters: a required one must be set, an optional one is only warned about. */
public final class ParamChecker {
    private ParamChecker() {
    }

    public static void checkRequired(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            // The message carries the given name, so the failure shows which setting was empty.
            throw new IllegalArgumentException(name + " must be set");
        }
    }

    public static void checkOptional(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            Log.w("ApmConfig", name + " is not set");
        }
    }
}
