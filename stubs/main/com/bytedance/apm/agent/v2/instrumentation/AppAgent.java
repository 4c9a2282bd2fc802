package com.bytedance.apm.agent.v2.instrumentation;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the APM agent's launch trace: times each Application method between its
 * start and end calls and logs the time.
 */
public final class AppAgent {
    private static final Map<String, Long> started = new HashMap<>();

    private AppAgent() {
    }

    public static synchronized void onTrace(String method, boolean isStart) {
        trace("Application." + method, isStart);
    }

    static synchronized void trace(String key, boolean isStart) {
        if (isStart) {
            started.put(key, SystemClock.uptimeMillis());
        } else {
            Long start = started.remove(key);
            if (start != null) {
                Log.d("ApmTrace", key + " took " + (SystemClock.uptimeMillis() - start) + " ms");
            }
        }
    }
}
