/*
 * One shared instance creates a single-thread executor on first use, so submitted tasks run one at
 * a time, in the order they were submitted, on the same background thread.
 */
package com.bytedance.bdturing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single background thread for the verification's network and setup work.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private ExecutorService executor;

    public static TaskExecutor getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * execute calls start first, so callers need not start the executor themselves. Both methods
     * are synchronized, so two threads cannot create two executors.
     */
    public synchronized void execute(Runnable task) {
        start();
        executor.execute(task);
    }
}
