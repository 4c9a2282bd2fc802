/*
 * Service contract to fetch legacy logs of a type between two times through a callback, delete
 * them by id, and list recent UI actions.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

import org.json.JSONObject;

public interface IMonitorLogManager extends IService {
  void getLegacyLog(long startTime, long endTime, String logType, LogResultCallback callback);

  void deleteLegacyLogByIds(String uuid, String logType);

  List<JSONObject> getRecentUiActionRecords();
}
