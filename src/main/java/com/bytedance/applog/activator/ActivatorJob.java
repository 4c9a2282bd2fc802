/*
 * Runs as a BaseTask that sends activation once registration has happened. On each run it reads
 * the header provider's register status; if it is nonzero and a header exists, it builds a request
 * from the context, header and configured app key, then sends it through SendResultCodes.send. A
 * true result marks the task sent and is returned to BaseTask. Retry timing comes from
 * LaunchTask.RETRY_INTERVALS.
 */
package com.bytedance.applog.activator;

import com.bytedance.applog.AppInfo2;
import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.network.RequestBuilder;
import com.bytedance.applog.network.SendResultCodes;
import com.bytedance.applog.util.ErrorReporter;

import org.json.JSONObject;

/**
 * Sends the activation request built from the current header.
 */
class ActivatorJob extends BaseTask {
    ActivatorJob(EventDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected boolean runOnce(){
        HeaderBuilder headerBuilder = dispatcher.getHeaderProvider();
        boolean defaultForAs = false;
        // A register status of 0 skips sending entirely, so the run returns false.
        if (headerBuilder.getRegisterStatus() != 0) {
            AppInfo2 userConfig = dispatcher.getUserConfig();
            final JSONObject header = headerBuilder.getHeader();
            if (header != null) {
                defaultForAs = SendResultCodes.send(RequestBuilder.build(dispatcher.getContext(), headerBuilder.getHeader(),
                        new StringBuilder(userConfig.getAppKey()), true), header);
            } else {
                // A null header is reported with a null argument and leaves the result false, so
                // the run counts as unsent.
                ErrorReporter.report(null);
            }

        }
        // if sending successfully, mark it.
        if(defaultForAs)
            setSent(true);

        return defaultForAs ;
    }

    @Override
    protected long[] getIntervals() {
        return LaunchTask.RETRY_INTERVALS;
    }

    @Override
    protected boolean isRealtime() {
        return true;
    }

    @Override
    protected long getTimeout() {
        // 3600000 ms is 60 × 60 × 1000, i.e. one hour.
        return 3600000L;
    }

    @Override
    protected String getName() {
        return "activator";
    }
}
