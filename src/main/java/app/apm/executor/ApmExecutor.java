/*
 * isDebug passes ApmContext's debug flag through, and log writes a debug line tagged ApmExecutor
 * through AppLogger.
 */
package app.apm.executor;

import app.core.base.log.AppLogger;

import com.bytedance.apm.ApmContext;

/**
 * The APM's executor: the proxy handler around an outer executor asks it whether the APM runs in
 * debug mode, and logs the calls made through it.
 */
public class ApmExecutor {
    private static final String TAG = "ApmExecutor";

    boolean isDebug() {
        return ApmContext.isDebugMode();
    }

    void log(String message) {
        AppLogger.d(TAG, message);
    }
}
