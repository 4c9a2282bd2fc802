/*
 * Looks up alog files for a time window through the IALogService from ServiceManager and keeps the
 * list in alogFiles; the no-argument a() then reports success only if that stored list is
 * non-empty, so its result reflects the latest lookup.
 */
package com.bytedance.commonmonitoradapter;

import com.bytedance.mpaas.alog.IALogService;
import com.bytedance.news.common.service.manager.ServiceManager;

import f.j.a.a.c_2;
import f.j.a.b.b_2;

import java.util.List;

import org.json.JSONObject;

class AlogCollector implements c_2 {

  private final MonitorInitializer owner;
  private List<String> alogFiles;

  AlogCollector(MonitorInitializer monitorInitializer) {
    this.owner = monitorInitializer;
  }

  @Override
  public List<String> a(long startTime, long endTime, JSONObject jsonObject) {
    // If startTime is not before endTime, nothing is fetched and the earlier list, or null, is
    // returned.
    if (startTime < endTime) {
      IALogService alogService = ServiceManager.getService(IALogService.class);
      if (alogService != null) {
        alogFiles = alogService.getALogFiles(startTime, endTime);
      }
    }
    f.d.g.c.a_2.b("CommonMonitorInit","alogList is "+alogFiles);
    return alogFiles;
  }

  @Override
  public b_2 a() {
    boolean success = (alogFiles != null && alogFiles.size() > 0);
    String msg = success ? "get alog file success" : "alog file is null, get fail";
    return b_2.a(success, msg, null);
  }
}
