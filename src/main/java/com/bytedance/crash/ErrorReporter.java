package com.bytedance.crash;

/** Reports errors the app caught itself, with a message, as "manual" reports. */
public class ErrorReporter {
    public void reportError(Throwable throwable, String message) {
        CrashCore.reportManual(throwable, message);
    }
}
