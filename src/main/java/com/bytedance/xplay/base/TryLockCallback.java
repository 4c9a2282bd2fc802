/*
 * Created when a lock request is sent. It carries the start time, the request parameters and the
 * caller's callback. When the network client answers, it reduces the reply to one code and
 * message, reports that pair, and then tells the optional caller.
 */
package com.bytedance.xplay.base;

import com.bytedance.xplay.common.api.INetClient;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.monitor.EventTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a lock request: the reply's code is reported with the request's cost and parameters,
 * and the caller hears success (code 0) or the failure. A transport failure is code 2100, an
 * unreadable reply 2101, as for the unlock report.
 */
final class TryLockCallback implements INetClient.CallBack<String> {

    final long startTime;
    final Map params;
    final XplayManager.LockCallback callback;

    TryLockCallback(long startTime, Map params, XplayManager.LockCallback callback) {
        this.startTime = startTime;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onResponse(INetClient.Response<String> response) {
        // Measured when the answer arrives, so the cost covers the whole round trip, including a
        // failed one.
        long cost = System.currentTimeMillis() - startTime;
        int code;
        String message;
        if (response == null || response.code != INetClient.Response.HTTP_OK) {
            // For this code the message is a JSON text of the form {"message": ...}, holding the
            // transport's message or "response is null".
            code = 2100;
            message = ErrorInfo.create().put("message", response == null ? "response is null" : response.message).toJson();
        } else {
            try {
                JSONObject result = new JSONObject(response.data);
                // getInt throws JSONException when code is missing or not numeric, so such a reply
                // also ends in 2101, like an unparsable body.
                code = result.getInt("code");
                // Success always carries an empty message; for a failure without a message field,
                // optString gives an empty string.
                message = code == 0 ? "" : result.optString("message");
            } catch (JSONException e) {
                code = 2101;
                message = e.getMessage();
            }
        }
        // Reported before the callback check, so a request made without a callback is still
        // tracked.
        EventTracker.reportTryLock(code, message, cost, params);
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onFailure(code, message);
        }
    }
}
