package com.bytedance.im.core.internal.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Session state of the sync: for each inbox, the cursor up to which its messages have been pulled.
 */
public final class StateHolder {
    private static final Map<Integer, Long> cursors = new ConcurrentHashMap<>();

    private StateHolder() {
    }

    public static long getCursor(int inbox) {
        Long cursor = cursors.get(inbox);
        return cursor != null ? cursor : 0;
    }

    public static void setCursor(int inbox, long value) {
        cursors.put(inbox, value);
    }

    public static void reset() {
        cursors.clear();
    }
}
