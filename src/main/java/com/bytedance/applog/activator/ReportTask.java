/*
 * Builds a header-post task named "report" whose URL is read from the user config's report URI
 * each time it is asked for.
 */
package com.bytedance.applog.activator;

/** Posts the header to the app's report URL (AppInfo2.getReportUri), once the device is registered. */
class ReportTask extends HeaderPostTask {
    ReportTask(EventDispatcher dispatcher) {
        super(dispatcher, "report", () -> dispatcher.getUserConfig().getReportUri());
    }
}
