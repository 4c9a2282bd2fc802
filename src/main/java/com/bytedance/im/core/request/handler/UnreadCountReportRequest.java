package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UnreadCountItem;
import com.bytedance.im.core.proto.UnreadCountReportRequestBody;

import java.util.List;

/**
 * Tells the server the unread counts of an inbox's conversations, as of the cursor the device has
 * pulled to; DeliverRunnable sends it.
 */
class UnreadCountReportRequest extends RequestTask<Boolean> {
    UnreadCountReportRequest(ResultCallback<Boolean> callback) {
        super(IMCMD.REPORT_UNREAD_COUNT.getValue(), callback);
    }

    @Override
    protected void handleResponse(ImRequest request, Runnable onComplete) {
        if (isSuccessResponse(request)) {
            deliverResult(true);
        } else {
            deliverResponse(request);
        }
    }

    @Override
    protected boolean isSuccessResponse(ImRequest request) {
        return request != null && request.isSuccess();
    }

    @SuppressWarnings("unchecked")
    void postUnreadCountReport(int inbox, long timeStamp, List items) {
        UnreadCountReportRequestBody body = new UnreadCountReportRequestBody.Builder()
                .inbox_type(inbox)
                .cursor(timeStamp)
                .items((List<UnreadCountItem>) items)
                .build();
        sendRequest(inbox, new RequestBody.Builder().unread_count_report_body(body).build(), null);
    }
}
