/*
 * Handles record start and stop responses for LiveManager. It clears the pending flag, measures
 * request time, updates the recording state and task id, calls the callback, and then reports the
 * event through reportRecord.
 */
package com.bytedance.xplay.live;

import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import java.util.Map;

class RecordResponseHandler extends LiveManager.ResponseHandler {

    final LiveManager manager;
    /**
     * Time when the request was posted, in milliseconds.
     */
    final long startTime;
    final boolean start;
    final ResultCallback callback;
    final IJsonConverter converter;
    final Map params;

    RecordResponseHandler(LiveManager manager, long startTime, boolean start, IJsonConverter converter, ResultCallback callback, Map params) {
        this.manager = manager;
        this.startTime = startTime;
        this.start = start;
        this.converter = converter;
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected void onFinish() {
        manager.recordPending = false;
        long endTime = System.currentTimeMillis();
        // For example, a request posted at 1000 ms whose response arrives at 1350 ms stores a
        // requestCost of 350.
        manager.requestCost = endTime - startTime;
        if (start) {
            // A start clears the old task id first, so a failed start reports an empty task id.
            manager.recordTaskId = "";
        }
    }

    @Override
    protected void onSuccess(String data) {
        MonitorLogger.logDebug(LiveManager.TAG, "requestRecordResponse success, data = " + data);
        RecordResponse response = converter.fromJson(data, RecordResponse.class);
        if (response.code == 0) {
            // Only code 0 changes the state: recording becomes true after a start and false after
            // a stop.
            manager.recording = start;
        }
        if (start) {
            manager.recordTaskId = response.task_id;
        }
        if (callback != null) {
            callback.onResult(response.code, response.msg, RecordInfo.create(manager.recordTaskId, manager.config.getRequestId()));
        }
        // Reporting happens after the callback and adds task_id into the shared params map when it
        // is absent.
        manager.reportRecord(manager.requestCost, start, params, response.code, response.msg);
    }

    @Override
    protected void onFailure(int code, String message) {
        MonitorLogger.logDebug(LiveManager.TAG, "requestRecordResponse fail, msg = " + message + ", code = " + code);
        if (callback != null) {
            callback.onResult(code, message, RecordInfo.create(manager.recordTaskId, manager.config.getRequestId()));
        }
        manager.reportRecord(manager.requestCost, start, params, code, message);
    }
}
