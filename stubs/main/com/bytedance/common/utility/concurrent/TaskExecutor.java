// Stand-in for the common utility library's task executor: runs submitted work on a shared pool of
// background (daemon) threads.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    private static final AtomicInteger count = new AtomicInteger();
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskExecutor-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static Future<?> submitRunnable(Runnable runnable) {
        return executor.submit(runnable);
    }
}
