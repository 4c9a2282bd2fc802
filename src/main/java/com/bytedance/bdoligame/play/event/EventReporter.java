package com.bytedance.bdoligame.play.event;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.d_2;

import org.json.JSONObject;

/**
 * Thin wrapper that forwards named events with a JSON payload to the tracker service.
 */
public class EventReporter {

    public static void reportEvent(String onEventName, JSONObject metaInfo) {
        d_2.a(IBdtrackerService.class).onEventV3(onEventName, metaInfo);
    }

}
