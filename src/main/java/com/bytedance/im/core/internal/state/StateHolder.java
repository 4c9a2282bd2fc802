/*
 * Holds the sync cursor as static, process-wide state. It is volatile, so a value set on one
 * thread is seen on others, and reset returns it to 0, the value it has before any set.
 */
package com.bytedance.im.core.internal.state;

/**
 * Session state of the sync: the cursor up to which the user's messages have been pulled.
 */
public final class StateHolder {
    private static volatile long cursor;

    private StateHolder() {
    }

    public static long getCursor() {
        return cursor;
    }

    public static void setCursor(long value) {
        cursor = value;
    }

    public static void reset() {
        cursor = 0;
    }
}
