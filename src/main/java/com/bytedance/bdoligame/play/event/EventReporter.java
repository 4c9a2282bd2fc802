/*
 * Forwards a named analytics event and its JSON parameters to the tracker service, which is looked
 * up from the service manager on each call.
 */
package com.bytedance.bdoligame.play.event;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

public class EventReporter {

    public static void reportEvent(String onEventName, JSONObject metaInfo) {
        ServiceManager.getService(IBdtrackerService.class).onEventV3(onEventName, metaInfo);
    }

}
