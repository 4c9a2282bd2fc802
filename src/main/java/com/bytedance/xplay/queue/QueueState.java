/*
 * Lifecycle states a tracked queue entry can report to its listener.
 */
package com.bytedance.xplay.queue;

public enum QueueState {
    ERROR,
    INQUEUE,
    DEQUEUE,
    RANKING,
    READY,
    EXPIRE
}
