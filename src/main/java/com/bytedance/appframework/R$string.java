/*
 * Holds the integer resource identifier of the app_name string and cannot be instantiated.
 */
package com.bytedance.appframework;

public final class R$string {
    public static final int app_name = 2131820587;

    private R$string() {
    }
}
