/*
 * Holds the integer layout resource identifier for activity_simulate and cannot be instantiated.
 */
package com.bytedance.applog;

public final class R$layout {
    public static final int activity_simulate = 2131492912;

    private R$layout() {
    }
}
