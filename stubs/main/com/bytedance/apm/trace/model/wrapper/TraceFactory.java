// Stand-in for the APM SDK's trace factory: makes traces and knows the open trace of each name.
package com.bytedance.apm.trace.model.wrapper;

import com.bytedance.apm.trace.model.ReportPolicy;

import java.util.HashMap;
import java.util.Map;

public final class TraceFactory {
    private static final Map<String, Trace> open = new HashMap<>();

    private TraceFactory() {
    }

    public static synchronized Trace createTrace(String name, ReportPolicy policy, TraceMode mode, boolean unique) {
        Trace trace = new Trace(name, policy, mode);
        if (unique && open.containsKey(name)) {
            open.get(name).cancel();
        }
        open.put(name, trace);
        return trace;
    }

    /** The trace of this name made last and neither ended nor cancelled, or null. */
    public static synchronized Trace getOpen(String name) {
        return open.get(name);
    }

    static synchronized void finished(Trace trace) {
        open.remove(trace.getName(), trace);
    }
}
