/*
 * Builds the EventTracker for one request but does not send it. The tracker has category
 * im_request, an event of success or failure by the flag, and the request's cmd and status as
 * parameters; the caller then calls send.
 */
package com.bytedance.im.core.monitor;

import com.bytedance.im.core.internal.net.ImRequest;

/**
 * Monitor events about IM requests: one event per answered or failed request.
 */
public final class RequestMonitor {
    private RequestMonitor() {
    }

    public static EventTracker create(ImRequest request, boolean success) {
        EventTracker tracker = EventTracker.getInstance();
        tracker.setCategory("im_request");
        tracker.setEvent(success ? "success" : "failure");
        tracker.put("cmd", request.getCmd());
        tracker.put("status", request.getStatus());
        return tracker;
    }
}
