/*
 * Contract through which other parts report request errors and request timings, named events, and
 * per-page frame-rate tracking; how they are recorded is up to the implementation.
 */
package com.bytedance.mpaas.monitor;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

/**
 * The monitor service the app's parts report through: API errors and API calls, custom events,
 * and the FPS of a page between start and stop.
 */
public interface IMonitorService extends IService {
    void monitorApiError(long startTime, long endTime, String url, String params, String errCode, int errType,
            JSONObject simpleInfoObj);

    void monitorSLA(long startTime, long endTime, String url, String params, String errCode, int errType,
            JSONObject simpleInfoObj);

    void onEvent(String eventName, JSONObject eventData);

    /**
     * Unlike the two-argument form, the event's data comes split into metric, category and extra
     * objects.
     */
    void onEvent(String eventName, JSONObject metric, JSONObject category, JSONObject extra);

    void startFpsMonitor(String pageName);

    void stopFpsMonitor(String pageName);
}
