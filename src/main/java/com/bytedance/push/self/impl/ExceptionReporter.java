/*
 * Logs any throwable at error level on the push logger, tag BDPush_Self, as its full stack-trace
 * text.
 */
package com.bytedance.push.self.impl;

import android.util.Log;

import sdk.common.push.PushLog;

/**
 * Where the self push channel's caught exceptions go: the push log, with the stack trace.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        PushLog.getLogger().e("BDPush_Self", Log.getStackTraceString(throwable));
    }
}
