/*
 * Sends named events to the tracker service, looking it up lazily and caching it once found; until
 * it is registered, events are silently dropped.
 */
package com.bytedance.mpaas.applog;

import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

public class AppLogEvents {
    private static IBdtrackerService service;

    public static void sendEvent(String eventName, JSONObject params) {
        if (service == null) {
            service = ServiceManager.getService(IBdtrackerService.class);
        }
        if (service != null) {
            service.onEventV3(eventName, params);
        }
    }
}
