package com.bytedance.xplay.base;

import com.bytedance.xplay.common.api.INetClient;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.monitor.EventTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the outcome of an unlock request through EventTracker.reportUnlock, passing the
 * milliseconds elapsed since startTime and the stored params. A null or non-200 response reports
 * 2100. A 200 reply reports the body's code, with an empty message when it is 0, and an unparsable
 * body reports 2101.
 */
final class ReportCallback implements INetClient.CallBack<String> {

    final long startTime;
    final Map params;

    ReportCallback(long startTime, Map params) {
        this.startTime = startTime;
        this.params = params;
    }

    @Override
    public void onResponse(INetClient.Response<String> response) {
        // For example, with startTime 1000 and a finish at 1250, each report below carries 250.
        long finishTime = System.currentTimeMillis();
        if (response == null || response.code != INetClient.Response.HTTP_OK) {
            if (response == null) {
                response = INetClient.Response.EXCEPTION_RESPONSE;
                response.message = "response is null";
            }
            EventTracker.reportUnlock(2100,
                    ErrorInfo.create().put("message", response.message).toJson(),
                    finishTime - startTime, params);
        } else {
            try {
                JSONObject jsonResult = new JSONObject(response.data);
                // getInt throws a JSONException when code is missing or not numeric, which routes
                // to the 2101 report.
                int code = jsonResult.getInt("code");
                if (code == 0) {
                    EventTracker.reportUnlock(0, "", finishTime - startTime, params);
                } else {
                    EventTracker.reportUnlock(code, jsonResult.optString("message"),
                            finishTime - startTime, params);
                }
            } catch (JSONException e) {
                EventTracker.reportUnlock(2101, e.getMessage(),
                        finishTime - startTime, params);
            }
        }
    }
}
