// Stand-in for the APM SDK's launch trace manager: one AppLaunchTracer for the app's launch; the
// spans named by the caller (the start stages) are timed inside its trace.
package com.bytedance.apm.trace;

import com.bytedance.apm.launch.AppLaunchTracer;
import com.bytedance.apm.trace.model.Span;
import com.bytedance.apm.trace.model.wrapper.Trace;
import com.bytedance.apm.trace.model.wrapper.TraceFactory;

import java.util.HashMap;
import java.util.Map;

public final class TraceManager {
    private static final String LAUNCH_TRACE = "app_launch_trace";
    private static final AppLaunchTracer tracer = new AppLaunchTracer();
    private static final Map<String, Span> spans = new HashMap<>();

    private TraceManager() {
    }

    public static synchronized void startTrace() {
        spans.clear();
        tracer.startTrace();
    }

    public static synchronized void startSpan(String spanName, String parentName) {
        Trace trace = TraceFactory.getOpen(LAUNCH_TRACE);
        if (trace != null) {
            spans.put(spanName, trace.createSpan(spanName, parentName));
        }
    }

    public static synchronized void endSpan(String spanName, String parentName) {
        Span span = spans.remove(spanName);
        if (span != null) {
            span.end();
        }
    }

    public static synchronized void endTrace(int launchMode, String customLaunchMode, long timeoutMills) {
        tracer.endTrace(launchMode, timeoutMills);
    }

    public static synchronized void cancelTrace() {
        tracer.cancelTrace();
    }
}
