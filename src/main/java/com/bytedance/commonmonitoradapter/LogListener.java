/*
 * Receives APM event callbacks and passes the tag, api info and JSON payload unchanged to
 * f.d.g.c.a_2.a under the CommonMonitorInit tag.
 */
package com.bytedance.commonmonitoradapter;

import org.json.JSONObject;

class LogListener implements com.bytedance.apm.callback.EventCallback {

  private final MonitorInitializer owner;

  LogListener(MonitorInitializer monitorInitializer) {
    this.owner = monitorInitializer;
  }

  @Override
  public void onEvent(String tag, String apiInfo, JSONObject jsonObject) {
    f.d.g.c.a_2.a("CommonMonitorInit","onLog",tag,apiInfo,jsonObject);
  }
}
