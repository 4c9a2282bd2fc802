/*
 * Holds the integer view identifier for text_tip and cannot be instantiated.
 */
package com.bytedance.applog;

public final class R$id {
    public static final int text_tip = 2131297025;

    private R$id() {
    }
}
