/*
 * Service interface for sending one named monitor event whose data is split into three JSON
 * objects.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

/** Sends one monitor event with its category (status values), metric and extra log parts. */
public interface IApmAgent extends IService {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog);
}
