/*
 * Feeds the APM core its shared data: a fixed region map, plus the user id and session id read
 * from the IBdtrackerService, with 0 or null when that service is not registered.
 */
package com.bytedance.commonmonitoradapter;

import android.text.TextUtils;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

class CommonParamsProvider implements com.bytedance.apm.core.ApmCore {

  private final MonitorInitializer owner;

  CommonParamsProvider(MonitorInitializer monitorInitializer) {
    this.owner = monitorInitializer;
  }


  @Override
  public Map<String, String> getCommonParams() {
    // A new map is built on each call, so a caller can change it without affecting later calls.
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("region", "SG");
    return hashMap;
  }

  @Override
  public long getUid() {
    IBdtrackerService accountService = ServiceManager.getService(IBdtrackerService.class);
    if (null != accountService) {
      String userId = accountService.getUserId();
      // A null, empty or non-numeric user id such as "abc" leaves this at 0 instead of throwing,
      // while "12345" becomes 12345.
      long uid = 0L;
      try {
        if (!TextUtils.isEmpty(userId)) {
          uid = Long.parseLong(userId);
        }
      } catch (NumberFormatException ignore) {
      }
      return uid;
    }
    return 0L;
  }

  @Override
  public String getSessionId() {
    IBdtrackerService accountService = ServiceManager.getService(IBdtrackerService.class);
    if (null != accountService) {
      return accountService.getSessionId();
    }
    return null;
  }
}
