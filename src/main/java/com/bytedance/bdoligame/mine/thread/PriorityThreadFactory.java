/*
 * Creates non-daemon threads with predictable names and a priority chosen from the ThreadPriority
 * passed in. The static poolNumber gives each factory its own number, while threadNumber counts
 * threads within one factory. For example, if the first factory created is named io, it produces
 * io1-thread-1, io1-thread-2 and so on. An empty name uses the ttdefault- prefix instead.
 */
package com.bytedance.bdoligame.mine.thread;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.ThreadPriority;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final ThreadPriority priority;

    public PriorityThreadFactory(ThreadPriority priority, String threadName) {
        this.priority = priority;
        SecurityManager s = System.getSecurityManager();
        // With a SecurityManager installed, threads join its group; otherwise they join the group
        // of the thread constructing the factory.
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        if (TextUtils.isEmpty(threadName)) {
            namePrefix = "ttdefault-" + poolNumber.getAndIncrement() + "-thread-";
        } else {
            namePrefix = threadName + poolNumber.getAndIncrement() + "-thread-";
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 tells Thread to ignore the stack size request.
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // Daemon status is inherited from the creating thread, so it is cleared explicitly.
        if (t.isDaemon())
            t.setDaemon(false);
        // LOW gets the minimum priority; any non-normal inherited priority is lowered to 3
        if (priority != null && priority.getValue() == ThreadPriority.LOW.getValue()) {
            t.setPriority(Thread.MIN_PRIORITY);
        } else if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(3);
        } else {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
