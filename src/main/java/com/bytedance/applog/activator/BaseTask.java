/*
 * Subclasses supply the work and the schedule; this class keeps the due time and the failure count
 * between checks. checkToWork returns the next due time in wall-clock milliseconds, or
 * Long.MAX_VALUE while stopped, so a caller can wait until then.
 */
package com.bytedance.applog.activator;

import com.bytedance.applog.util.ErrorReporter;

/**
 * A job of the network thread. checkToWork runs it when it is due (or asked to run at once) and
 * answers when it is due next: after a success its interval (getTimeout), after a failure the next
 * of its retry intervals. A stopped task is not run until restarted; a task marked sent stops.
 */
public abstract class BaseTask {
    protected final EventDispatcher dispatcher;
    private volatile boolean stopped;
    private volatile boolean immediately;
    /**
     * -1 means not yet scheduled; the first check sets it.
     */
    private long nextTime = -1;
    private int failures;

    BaseTask(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Does the work once; true when it succeeded. */
    protected abstract boolean runOnce();

    /** Runs as soon as it is first checked, rather than one interval later. */
    protected abstract boolean isRealtime();

    /** The waits after the first, second, ... failure (the last one repeats). */
    protected abstract long[] getIntervals();

    /** The wait after a success. */
    protected abstract long getTimeout();

    protected abstract String getName();

    public long checkToWork() {
        long now = System.currentTimeMillis();
        // The first check sets the schedule even for a stopped task, so a later restart keeps that
        // first due time.
        if (nextTime < 0) {
            nextTime = isRealtime() ? now : now + getTimeout();
        }
        if (stopped) {
            return Long.MAX_VALUE;
        }
        if (immediately || now >= nextTime) {
            // Cleared before the run, so a setImmediately that arrives during the run applies to
            // the next check.
            immediately = false;
            boolean ok;
            try {
                ok = runOnce();
            } catch (RuntimeException e) {
                ErrorReporter.report(e);
                ok = false;
            }
            if (ok) {
                failures = 0;
                // Measured from the start of the check, not from when the run ended.
                nextTime = now + getTimeout();
            } else {
                long[] intervals = getIntervals();
                // The index stops at the last entry: with waits 5s, 15s, 60s and 300s, failures
                // one to four wait 5s, 15s, 60s and 300s, and every later failure waits 300s.
                nextTime = now + intervals[Math.min(failures, intervals.length - 1)];
                failures++;
            }
            ErrorReporter.log(getName() + " ran, ok " + ok);
        }
        return nextTime;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStop(boolean stop) {
        stopped = stop;
    }

    /** The next check runs the task whether or not it is due. */
    public void setImmediately() {
        immediately = true;
    }

    /** Once its one request is sent, the task has nothing more to do. */
    protected void setSent(boolean sent) {
        if (sent) {
            // false leaves stopped as it is; only setStop(false) starts the task again.
            stopped = true;
        }
    }
}
