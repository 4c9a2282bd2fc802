package com.bytedance.xplay.base;

import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.api.INetClient;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.model.CoreInfo;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.model.QueueInfo;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import org.json.JSONObject;

/**
 * Handles the init request's HTTP response. A 200 reply has its x-tt-logid header saved to the
 * view's start params and its JSON body parsed. Code 0 leads to callOnInitSuccess with the parsed
 * core_info, and 2099 stores the queue info and reports a failure whose message is a JSON summary
 * of the queue position. Other codes go to callOnInitFail unchanged, while parse errors become
 * 2101. A null or non-200 response is tracked and sent to the listener as 2100.
 */
class InitResponseCallback implements INetClient.CallBack<String> {

    final XplayView view;
    final PlayListener listener;

    InitResponseCallback(XplayView view, PlayListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onResponse(INetClient.Response<String> response) {
        // Null is checked before the code, so a missing response falls through to the else branch.
        if (response != null && response.code == INetClient.Response.HTTP_OK) {
            if (response.responseHeaders != null) {
                view.mStartParams.setLogId(response.responseHeaders.get("x-tt-logid"));
            }
            try {
                JSONObject result = new JSONObject(response.data);
                int code = result.optInt("code");
                String message = result.optString("message");
                IJsonConverter converter = ComponentProvider.getInstance().getConverter();
                // When the converter is missing, the method returns without calling any listener.
                if (converter == null) {
                    MonitorLogger.logError("XPlayView", "Json Converter is null, maybe sdk has been released.");
                    return;
                }
                if (code == 0) {
                    // getJSONObject throws if core_info is absent, and the catch below then
                    // reports 2101 with the exception message.
                    CoreInfo coreInfo = converter.fromJson(result.getJSONObject("core_info").toString(),
                            CoreInfo.class);
                    if (coreInfo != null) {
                        // The success path and the generic-code path use view.mPlayListener, while
                        // the parse-failure paths use the listener given to this callback.
                        view.callOnInitSuccess(coreInfo, view.mPlayListener);
                    } else {
                        view.callOnInitFail(2101, "parse core info fail", listener);
                    }
                } else if (code == 2099) {
                    //排队
                    QueueInfo queueInfo = converter.fromJson(
                            result.getJSONObject("core_info").getJSONObject("sort_queue").toString(), QueueInfo.class);
                    if (queueInfo != null) {
                        view.mStartParams.setQueueInfo(queueInfo);
                        // For example, with ranking 5 and wait time 30, the message is a JSON
                        // object holding game_id, sub_channel, ranking 5 and wait_time 30, sent
                        // with code 2099.
                        JSONObject resultObject = new JSONObject();
                        resultObject.put("game_id", view.mStartParams.getGameId());
                        resultObject.put("sub_channel", view.mStartParams.getGameId());
                        resultObject.put("ranking", queueInfo.getRanking());
                        resultObject.put("wait_time", queueInfo.getWaitTime());
                        view.callOnInitFail(code, resultObject.toString(), listener);
                    } else {
                        view.callOnInitFail(2101, "parse core info fail", listener);
                    }
                } else {
                    view.callOnInitFail(code, message, view.mPlayListener);
                }
            } catch (Exception e) {
                MonitorLogger.logException("XPlayView", e.getMessage(), e);
                view.callOnInitFail(2101, e.getMessage(), listener);
            }
        } else {
            if (response == null) {
                // A null response is replaced by the static EXCEPTION_RESPONSE with code -1, and
                // its message is set so the log and report have text.
                response = INetClient.Response.EXCEPTION_RESPONSE;
                response.message = "response is null";
            }
            MonitorLogger.logInfo("XPlayView", "init fail: " + response.code + ", " + response.message);
            String errorText = ErrorInfo.create().put("message", response.message).toJson();
            // The tracker gets the message wrapped as JSON, while the listener below gets the raw
            // message.
            EventTracker.reportSolutionInitResult(System.currentTimeMillis(), 2100, errorText, "", "");
            // 服务器出了问题
            if (listener != null) {
                listener.onInitFail(2100, response.message);
            }
        }
    }
}
