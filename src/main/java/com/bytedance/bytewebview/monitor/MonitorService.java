/*
 * Receiving side of EventReporter: each of its four report or query calls arrives here with its
 * arguments passed through unchanged.
 */
package com.bytedance.bytewebview.monitor;

import org.json.JSONObject;

public interface MonitorService
{

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra);
    public void monitorStatusAndDuration(String serviceName, int status, JSONObject metric, JSONObject extra);
    public void monitorStatusRate(String serviceName, int status, JSONObject extra);
    public boolean getServiceSwitch(String serviceName);
}
