/*
 * Flushes the backlog through AppLog2, but only once isServicePrepared has been set true; calls
 * made before that do nothing and are not remembered.
 */
package com.ss.android.common.applog;

import com.bytedance.applog.AppLog2;

/** The log service's start state: once prepared, the events gathered before are handled. */
public class ApplogServiceImpl {
    public static volatile boolean isServicePrepared;

    /** Stores and sends the events gathered while the service was being prepared. */
    public static void handleCachedData() {
        if (isServicePrepared) {
            AppLog2.flush();
        }
    }
}
