/*
 * A Runnable that carries a priority, a streaming flag and a throttle delay for scheduling.
 */
package com.bytedance.retrofit2;

public interface PriorityRunnable extends Runnable {

    boolean isStreaming();

    int priority();

    int getThrottleDelay();

}
