/*
 * Times the app launch as one trace holding a single start span. startTrace opens both and records
 * the start time. finishTrace either closes them with launch-mode tags or cancels the trace when
 * tracing is disabled or the timeout has passed. The started flag makes finish and cancel act only
 * after startTrace, and at most once for each start.
 */
package com.bytedance.apm.launch;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.monitor.AppMonitor;
import com.bytedance.apm.trace.model.ReportPolicy;
import com.bytedance.apm.trace.model.Span;
import com.bytedance.apm.trace.model.wrapper.Trace;
import com.bytedance.apm.trace.model.wrapper.TraceFactory;
import com.bytedance.apm.trace.model.wrapper.TraceMode;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLaunchTracer {

    /// 记录当前 tracer 是否开始跟踪
    private AtomicBoolean started = new AtomicBoolean(false);
    /// launch trace, 启动场景的trace
    private Trace trace;
    /// 记录 trace 的 start span
    private Span span;

    private long startTime;

    public void endTrace(int type, long timeOutMills) {
        // Passes an empty custom mode, so in debug mode a type of -1 makes finishTrace throw.
        finishTrace(type, "", timeOutMills);
    }

    public void startTrace() {
        trace = TraceFactory.createTrace("app_launch_trace",
                ReportPolicy.BATCH, TraceMode.SERIAL_WRAPPER_MODE, true);
        trace.start();
        span = trace.createSpan("app_trace_start");

        startTime = System.currentTimeMillis();
        started.set(true);
    }

    private void finishTrace(int type, String customType, long timeOutMills) {
        if (!started.get()) {
            return;
        }
        // Judge tracer switch
        if (!AppMonitor.getInstance().getConfig().isTraceEnabled()) {
            span = null;
            trace.cancel();
            started.set(false);
            return;
        } else if (System.currentTimeMillis() - startTime > timeOutMills) {
            // Timed out: drop the trace
            span = null;
            // Example: a trace started at 1000 and finished at 6500 with timeOutMills 5000 gives
            // 5500 > 5000, so it is cancelled.
            trace.cancel();
            started.set(false);
            return;
        }

        // With neither mode set, debug mode clears started and throws. Outside debug mode the
        // trace still ends, without launch tags.
        if (type == -1 && customType.isEmpty()) {
            if (ApmContext.isDebugMode()) {
                started.set(false);
                throw new IllegalArgumentException("Launch mode is both none");
            }
        }
        if (type != -1) {
            this.trace.addTag("launch_mode", type + "");
        }

        if (!customType.isEmpty()) {
            this.trace.addTag("custom_launch_mode", customType);
        }

        span.end();
        this.trace.end();
        started.set(false);
    }

    public void cancelTrace() {
        if (!started.get()) {
            return;
        }
        started.set(false);
        trace.cancel();
    }
}
