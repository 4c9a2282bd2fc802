/*
 * Work whose return value TaskExecutor passes on; a RuntimeException thrown from get becomes a
 * null result.
 */
package com.bytedance.im.core.internal.task;

/**
 * Work that TaskExecutor runs off the main thread; its result goes to a TaskCallback.
 */
public interface ResultSupplier<T> {
    T get();
}
