/*
 * Runnable that handles one JavaScript bridge call. It resolves a method subscription for the
 * bridge name and lifecycle. Unknown names go to a message handler or a fallback dispatcher. Known
 * methods have their params validated, privilege checked, and are then invoked. Failures are
 * answered through the JsResponder and reported to BridgeMonitor with codes 2 (not found), 3 (no
 * privilege), 4 (null sync result) or 5 (bad params), each carrying the time elapsed since
 * startTime.
 */
package com.bytedance.sdk.bridge.js

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.BridgeLogger
import com.bytedance.sdk.bridge.MethodInvoker
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.js.spec.JsResponder
import com.bytedance.sdk.bridge.monitor.BridgeMonitor
import org.json.JSONObject

/**
 * startTime must come from the System.currentTimeMillis clock, because every report subtracts it
 * from that clock's current value.
 */
internal class JsCallTask(
    private val bridgeName: String,
    private val callback: JsResponder,
    private val lifecycleOwner: Lifecycle?,
    private val params: JSONObject,
    private val startTime: Long
) : Runnable {

  override fun run() {
    // The web view is preferred as the lookup object, and getTarget is used only when getWebView
    // returns null.
    val targetObj = callback.getWebView() ?: callback.getTarget()
    val methodSubscription = JsBridgeDispatcher.findMethodSubscription(bridgeName, targetObj, lifecycleOwner)
    val webView = callback.getWebView()
    // Falls back to the responder's own URL when there is no web view or its url is null; the
    // value is used only in error reports.
    val webPageUrl = webView?.url ?: callback.getUrl()
    val activity = callback.getActivity()
    if (methodSubscription == null) {
      // 第一种解法, 查找服务
      val serviceInterface = JsBridgeRegistry.getMessageHandler()
      // A registered message handler takes precedence over the fallback dispatcher, but only for a
      // non-empty bridge name; it receives the callback id rather than the responder.
      if (serviceInterface != null && !TextUtils.isEmpty(bridgeName)) {
        serviceInterface.handle(bridgeName, params, callback.getCallbackId())
        // 第二种解法, 交给 injectDispatcher 处理
      } else {
        val injectDispatcher = JsBridgeRegistry.getFallbackHandler()
        // A method-not-found result is sent if there is no fallback handler, if there is no web
        // view (run then yields null, so the elvis branch fires), or if the handler is disabled or
        // refuses this web view.
        injectDispatcher?.run {
          callback.getWebView()?.apply {
            if (injectDispatcher.isEnabled() && injectDispatcher.canHandle(this)) {
              injectDispatcher.dispatch(bridgeName, params,
                callback
              )
            } else {
              // injectDispatcher 不可用
              callback.onResult(BridgeResult.createMethodNotFoundResult())
            }
          }
        } ?: callback.onResult(
          BridgeResult.createMethodNotFoundResult()
        )
        // The not-found report (status 2) and the debug log happen only in this fallback branch;
        // the message-handler branch above reports nothing.
        val extra = JSONObject()
        if (webPageUrl != null) {
          extra.put("error_url", "webPageUrl =  ${webPageUrl}")
        }
        if (activity != null) {
          extra.put("error_activity", "activity = ${activity.packageName}")
        }
        extra.put("error_msg", "js call error with method not found, bridgeName =  ${bridgeName}")
        val log = JSONObject()
        // The value is elapsed milliseconds; for example, startTime 1000 and a current time of
        // 1250 give 250.
        log.put(
          "js_call_not_found_time_cost_time_cost",
          System.currentTimeMillis() - startTime
        )
        BridgeMonitor.reportStatus(
          2,
          "jsCall",
          log,
          extra
        )
        BridgeLogger.logDebug(
          JsBridgeDispatcher.TAG,
          "Bridge method not exist."
        )
      }
    } else {
      val methodInfo = methodSubscription.getMethodInfo()
      val paramInfos = methodInfo.paramInfos
      // checkParams returns null when params satisfy paramInfos, and otherwise a ready-made error
      // result that is sent back as-is.
      val validateResult = MethodInvoker.checkParams(params, paramInfos)
      if (validateResult != null) {
        callback.onResult(validateResult)

        val extra = JSONObject()
        if (webPageUrl != null) {
          extra.put("error_url", "webPageUrl =  ${webPageUrl}")
        }
        if (activity != null) {
          extra.put("error_activity", "activity = ${activity.packageName}")
        }
        extra.put("error_msg", "js call error with no params, bridgeName =  ${bridgeName}")
        val log = JSONObject()
        log.put(
          "js_call_no_params_time_cost",
          System.currentTimeMillis() - startTime
        )
        BridgeMonitor.reportStatus(
          5,
          "jsCall",
          log,
          extra
        )
        // Returning here ensures neither the privilege check nor the method runs with invalid
        // params.
        return
      }
      // Privilege is checked only after params pass, so a call that fails both checks is reported
      // as status 5, not 3.
      if (!JsBridgeDispatcher.checkBridgePrivilege(callback, methodInfo)) {
        // 当前的执行方法没有权限
        callback.onResult(
          BridgeResult.createNoPrivilegeResult()
        )

        val extra = JSONObject()
        if (webPageUrl != null) {
          extra.put("error_url", "webPageUrl =  ${webPageUrl}")
        }
        if (activity != null) {
          extra.put("error_activity", "activity = ${activity.packageName}")
        }
        extra.put("error_msg", "js call error with no privilege, bridgeName =  ${bridgeName}")
        val log = JSONObject()
        log.put(
          "js_call_no_privilege_time_cost",
          System.currentTimeMillis() - startTime
        )
        BridgeMonitor.reportStatus(
          3,
          "jsCall",
          log,
          extra
        )
      } else {
        // The responder is handed to invokeMethod, and nothing below sends a result for non-SYNC
        // methods, so they answer only through that responder.
        val bridgeResult = MethodInvoker.invokeMethod(
          methodSubscription, params, callback
        )
        // 同步调用直接回传返回值
        if (methodInfo.syncType == "SYNC") {
          // A SYNC method that returns null is turned into an error result and reported as status
          // 4.
          if (bridgeResult == null) {
            val errorResult = BridgeResult.createErrorResult(
              "js call error with result null"
            )
            callback.onResult(errorResult)
            val extra = JSONObject()
            if (webPageUrl != null) {
              extra.put("error_url", "webPageUrl =  ${webPageUrl}")
            }
            if (activity != null) {
              extra.put("error_activity", "activity = ${activity.packageName}")
            }
            extra.put("error_msg", "js call error with null, bridgeName =  ${bridgeName}")
            val log = JSONObject()
            log.put(
              "js_call_null_time_cost",
              System.currentTimeMillis() - startTime
            )
            BridgeMonitor.reportStatus(
              4,
              "jsCall",
              log,
              extra
            )
          } else {
            callback.onResult(bridgeResult)
            // Success timing is reported only when the config enables it, and the metric key is
            // prefixed with the bridge name, for example "setTitle_js_call_success_time_cost".
            if (BridgeManager.bridgeConfig.jsCallSuccessCostEnable()) {
              val log = JSONObject()
              log.put(
                "${bridgeName}_js_call_success_time_cost",
                System.currentTimeMillis() - startTime
              )
              BridgeMonitor.reportSuccess(
                0,
                "jsCall",
                log,
                JSONObject()
              )
            }
          }
        }
      }
    }
  }

}
