package com.bytedance.applog.activator;

import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.network.RequestBuilder;
import com.bytedance.applog.network.SendResultCodes;

import org.json.JSONObject;

/** Posts the header to the app's event URL (AppInfo2.getEventUri), once the device is registered. */
class EventTask extends BaseTask {
    EventTask(EventDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected boolean runOnce() {
        HeaderBuilder headerBuilder = dispatcher.getHeaderProvider();
        JSONObject header = headerBuilder.getHeader();
        if (headerBuilder.getRegisterStatus() == 0 || header == null) {
            return false;
        }
        return SendResultCodes.send(RequestBuilder.build(dispatcher.getContext(), header,
                new StringBuilder(dispatcher.getUserConfig().getEventUri()), true), header);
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
        return "event";
    }
}
