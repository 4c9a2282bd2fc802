/*
 * Sends bridge monitoring events to the APM agent obtained from ServiceManager, doing nothing when
 * no agent is returned. reportStatus and reportSuccess differ only in the event name they use.
 */
package com.bytedance.sdk.bridge.monitor

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONObject

/**
 * Reports bridge call status to the APM agent
 */
object BridgeMonitor {

  fun reportStatus(status: Int, statusMsg: String, params: JSONObject?, extraLog: JSONObject) {
    val statusJSON = JSONObject()
    // The status JSON holds a single entry mapping statusMsg to the code, for example {"jsCall":
    // 3} for a privilege failure.
    statusJSON.put(statusMsg, status)
    val apmService = ServiceManager.getService(IApmAgent::class.java)
    apmService?.monitorEvent(
      "component_bridge_sdk_monitor",
      statusJSON, params, extraLog
    )
  }

  fun reportSuccess(status: Int, statusMsg: String, params: JSONObject?, extraLog: JSONObject) {
    val statusJSON = JSONObject()
    statusJSON.put(statusMsg, status)
    val apmService = ServiceManager.getService(IApmAgent::class.java)
    apmService?.monitorEvent(
      "component_bridge_sdk_monitor_success",
      statusJSON, params, extraLog
    )
  }
}
