/*
 * Wipes the per-user conversation table through MessageCursorManager.clear and records when and
 * how often it did so.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.internal.db.MessageCursorManager;

/**
 * Empties the IM core's local database, counting the resets and keeping the time of the last.
 */
public final class DbResetHelper {
    private static final DbResetHelper INSTANCE = new DbResetHelper();

    private long lastResetTime;
    private int resetCount;

    private DbResetHelper() {
    }

    public static DbResetHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with the getters, so a reader never sees the time updated while the
     * count is not.
     */
    public synchronized void reset() {
        MessageCursorManager.getInstance().clear();
        // The time and count are updated even when clear logged a failure, because clear reports
        // none to its caller.
        lastResetTime = System.currentTimeMillis();
        resetCount++;
    }

    public synchronized long getLastResetTime() {
        return lastResetTime;
    }

    public synchronized int getResetCount() {
        return resetCount;
    }
}
