/*
 * Receives the supplier's value, or null when the supplier threw, posted through the main looper.
 */
package com.bytedance.im.core.internal.task;

/**
 * Gets the result of a ResultSupplier on the main thread.
 */
public interface TaskCallback<T> {
    void onResult(T result);
}
