/*
 * Writes an uncaught exception to the app log at error level, tagged PushCrashHandler, with the
 * name of the thread it escaped from and the throwable itself.
 */
package com.bytedance.mpaas.push.handler;

import app.core.base.log.AppLogger;

/**
 * Registered when push starts: an uncaught exception is written to the app log with the thread it
 * happened on, before the crash goes on to the handlers registered before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "PushCrashHandler";

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLogger.error(TAG, "uncaught exception on " + thread.getName(), throwable);
    }
}
