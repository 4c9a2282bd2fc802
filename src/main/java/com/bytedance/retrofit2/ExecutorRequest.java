/*
 * Creates an HttpCall's raw call ahead of time, records timing for that step, and then hands a
 * follow-up runnable to the executor. Its priority and streaming flags come from the call's
 * service method.
 */
package com.bytedance.retrofit2;

import android.os.SystemClock;

import java.util.concurrent.Executor;

class ExecutorRequest implements PriorityRunnable {

    final Executor executor;

    final Runnable runnable;

    final HttpCall call;

    final RequestListener callback;

    ExecutorRequest(HttpCall call, RequestListener callback, Executor executor, Runnable runnnable) {
        this.call = call;
        this.callback = callback;
        this.executor = executor;
        this.runnable = runnnable;
    }

    @Override
    public boolean isStreaming() {
        return call.serviceMethod.isStreaming;
    }

    @Override
    public int priority() {
        return call.serviceMethod.priority;
    }

    @Override
    public void run() {
        try {
            if(call.rawCall == null) {
                RequestTiming timing = call.serviceMethod.getTiming();
                timing.createRawCallStart = SystemClock.uptimeMillis();
                call.rawCall = call.serviceMethod.createRawCall(callback, call.args);
                timing.createRawCallEnd = SystemClock.uptimeMillis();
            }
            // This line is reached only when creation succeeded or was skipped, and
            // ThrottledRequest checks this flag before it reads rawCall.
            call.rawCallCreated = true;
        } catch (Throwable e) {
            // The failure is stored rather than thrown, so the follow-up still runs;
            // ThrottledRequest rethrows it.
            call.creationFailure = e;
        }
        executor.execute(runnable);
    }

    @Override
    public int getThrottleDelay() {
        return 0;
    }
}
