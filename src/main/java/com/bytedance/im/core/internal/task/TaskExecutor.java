/*
 * The two-argument execute uses ExecutorHolder's executor; the three-argument form takes any
 * Executor. The worker Runnable calls the supplier, then posts callback.onResult to a Handler on
 * the main looper, so the callback always runs on the main thread after the supplier has finished.
 * With a null callback the work still runs but nothing is posted.
 */
package com.bytedance.im.core.internal.task;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.internal.utils.ErrorLogger;

import java.util.concurrent.Executor;

/**
 * Runs a supplier on an executor and hands its result to the callback on the main thread. A
 * supplier that throws gives the callback null.
 */
public final class TaskExecutor {
    /**
     * A Handler on the main looper, created when the class loads; every result is posted through
     * it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static <T> void execute(ResultSupplier<T> supplier, TaskCallback<T> callback) {
        execute(supplier, callback, ExecutorHolder.getExecutor());
    }

    public static <T> void execute(final ResultSupplier<T> supplier, final TaskCallback<T> callback, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as null so that a supplier that throws still produces a callback, with
                // null.
                T result = null;
                try {
                    result = supplier.get();
                } catch (RuntimeException e) {
                    ErrorLogger.logException("TaskExecutor", e);
                }
                // Copied into a final local so the inner Runnable can capture it.
                final T value = result;
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(value);
                        }
                    });
                }
            }
        });
    }
}
