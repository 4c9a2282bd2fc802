/*
 * Implements the launch-trace interface by forwarding every call, arguments unchanged, to the
 * matching static method on TraceManager. It holds no state of its own, so any rule on the order
 * of start, span and end calls is whatever TraceManager enforces.
 */
package com.bytedance.apm.impl;

import com.bytedance.apm.trace.TraceManager;
import com.bytedance.services.apm.api.ILaunchTrace;

public class LaunchTraceImpl implements ILaunchTrace {

    @Override
    public void cancelTrace() {
        TraceManager.cancelTrace();
    }

    @Override
    public void endSpan(String spanName, String _parentName) {
        TraceManager.endSpan(spanName, _parentName);
    }

    @Override
    public void endTrace(int launchMode, String customLaunchMode, long timeoutMills) {
        TraceManager.endTrace(launchMode, customLaunchMode, timeoutMills);
    }

    @Override
    public void startSpan(String spanName, String _parentName) {
        TraceManager.startSpan(spanName, _parentName);
    }

    @Override
    public void startTrace() {
        TraceManager.startTrace();
    }
}
