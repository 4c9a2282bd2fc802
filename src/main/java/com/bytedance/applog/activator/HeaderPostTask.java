/*
 * Subclasses give only a name and a URL supplier; the run, the hourly interval and the retry waits
 * are set here, reusing LaunchTask's retry steps.
 */
package com.bytedance.applog.activator;

import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.network.RequestBuilder;
import com.bytedance.applog.network.SendResultCodes;

import org.json.JSONObject;

import java.util.function.Supplier;

/**
 * Posts the header to one of the app's URLs (AppInfo2's event, report or trace URI), once the
 * device is registered.
 */
abstract class HeaderPostTask extends BaseTask {
    private final String name;
    /**
     * Called on every run, so a changed URL is used from the next run on.
     */
    private final Supplier<String> uri;

    HeaderPostTask(EventDispatcher dispatcher, String name, Supplier<String> uri) {
        super(dispatcher);
        this.name = name;
        this.uri = uri;
    }

    @Override
    protected boolean runOnce() {
        HeaderBuilder headerBuilder = dispatcher.getHeaderProvider();
        JSONObject header = headerBuilder.getHeader();
        // A register status of 0 or a missing header counts as a failure, so the task keeps
        // retrying on the retry steps until both are ready.
        if (headerBuilder.getRegisterStatus() == 0 || header == null) {
            return false;
        }
        // Success is whatever SendResultCodes.send reports for the request built from the header
        // and the URL.
        return SendResultCodes.send(RequestBuilder.build(dispatcher.getContext(), header,
                new StringBuilder(uri.get()), true), header);
    }

    @Override
    protected boolean isRealtime() {
        return true;
    }

    @Override
    protected long[] getIntervals() {
        return LaunchTask.RETRY_INTERVALS;
    }

    @Override
    protected long getTimeout() {
        // One hour.
        return 3600_000L;
    }

    @Override
    protected String getName() {
        return name;
    }
}
