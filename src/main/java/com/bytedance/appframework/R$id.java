/*
 * Holds the integer view identifier for content_view_wrapper and cannot be instantiated.
 */
package com.bytedance.appframework;

public final class R$id {
    public static final int content_view_wrapper = 2131296450;

    private R$id() {
    }
}
