// Stand-in for the AppLog SDK's back-off: after the server said it is busy, sending waits, 30 s the
// first time and twice as long each further time (at most 10 min); a success ends the wait.
package com.bytedance.applog.policy;

import com.bytedance.applog.collector.AppConfig;

public class RetryPolicy {
    private static final long FIRST_WAIT = 30_000L;
    private static final long LONGEST_WAIT = 600_000L;

    private final String name;
    private final AppConfig config;
    private long wait;
    private long blockedUntil;

    public RetryPolicy(String name, AppConfig config) {
        this.name = name;
        this.config = config;
    }

    public synchronized boolean isAllowed() {
        return System.currentTimeMillis() >= blockedUntil;
    }

    public synchronized void onFailure() {
        wait = wait == 0 ? FIRST_WAIT : Math.min(wait * 2, LONGEST_WAIT);
        blockedUntil = System.currentTimeMillis() + wait;
    }

    public synchronized void onSuccess() {
        wait = 0;
        blockedUntil = 0;
    }
}
