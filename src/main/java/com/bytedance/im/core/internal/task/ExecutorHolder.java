/*
 * Chooses, on every call, the executor that IM background work runs on.
 */
package com.bytedance.im.core.internal.task;

import com.bytedance.im.core.bridge.IMClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor IM work runs on: the one given in the client options, else a single thread of its
 * own.
 */
public final class ExecutorHolder {
    private static ExecutorService fallback;

    private ExecutorHolder() {
    }

    public static synchronized ExecutorService getExecutor() {
        // The options are read each time, so an executor set in the options later takes over from
        // then on.
        ExecutorService executor = IMClient.getInstance().getOptions().executor;
        if (executor != null) {
            return executor;
        }
        // The fallback is created once and reused. It is single-threaded, so without a configured
        // executor, tasks run one at a time in the order submitted.
        if (fallback == null) {
            fallback = Executors.newSingleThreadExecutor();
        }
        return fallback;
    }
}
