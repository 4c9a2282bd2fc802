/*
 * Creates non-daemon threads in the security manager's thread group if one exists, otherwise in
 * the constructing thread's group. Each thread is named with a pool prefix plus a running count,
 * and its priority is derived from the given ThreadPriority. Both counters are atomic, so
 * concurrent newThread calls get distinct numbers.
 */
package com.bytedance.bdoligame.feed.model;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.ThreadPriority;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all factories, so each factory's prefix carries its own number. For example, the
     * first factory named io yields io1-thread-1, io1-thread-2, and an empty or null name yields
     * ttdefault-N-thread-M.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final ThreadPriority priority;

    public NamedThreadFactory(ThreadPriority priority, String poolName) {
        this.priority = priority;
        SecurityManager s = System.getSecurityManager();
        this.group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        if (TextUtils.isEmpty(poolName)) {
            this.namePrefix = "ttdefault" + "-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        } else {
            this.namePrefix = poolName +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the stack size to the runtime default.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        // LOW, compared by value, maps to MIN_PRIORITY. Otherwise, a thread that inherited a
        // non-normal priority gets NORM_PRIORITY - 2, which is 3, and one already at normal stays
        // at 5.
        if (priority != null && priority.getValue() == ThreadPriority.LOW.getValue()) {
            t.setPriority(Thread.MIN_PRIORITY);
        } else if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY - 2);
        } else {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
