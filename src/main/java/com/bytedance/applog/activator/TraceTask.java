/*
 * Builds a header-post task named "trace" whose URL is read from the user config's trace URI when
 * asked for.
 */
package com.bytedance.applog.activator;

/** Posts the header to the app's trace URL (AppInfo2.getTraceUri), once the device is registered. */
class TraceTask extends HeaderPostTask {
    TraceTask(EventDispatcher dispatcher) {
        super(dispatcher, "trace", () -> dispatcher.getUserConfig().getTraceUri());
    }
}
