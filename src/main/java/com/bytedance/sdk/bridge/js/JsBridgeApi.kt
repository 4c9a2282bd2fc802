/*
 * Declares the JS bridge methods a host must implement. Each abstract function is bound by its
 * @BridgeMethod name. Parameters are filled from the call's JSON by @BridgeParam key, or receive
 * the result callback through @BridgeCallback.
 */
package com.bytedance.sdk.bridge.js

import com.bytedance.sdk.bridge.annotation.BridgeCallback
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.ResultCallback
import org.json.JSONObject

/**
 * JsBridge API, 用户实现此 API 的分系统 svc
 */
abstract class JsBridgeApi {
  /**
   * setTitle sets no privilege level here, while the other five methods are all marked "public".
   */
  @BridgeMethod("setTitle")
  abstract fun setTitle(
    @BridgeParam("title") title:String,
    @BridgeParam(value = "__all_params__") callback: JSONObject
  )

  @BridgeMethod(value = "close",privilege = "public")
  abstract fun close()

  @BridgeMethod(value = "setSwipeEnabled",privilege = "public")
  abstract fun setSwipeEnabled()

  @BridgeMethod(value = "setSwipeDisabled",privilege = "public")
  abstract fun setSwipeDisabled()

  @BridgeMethod(value = "onPageVisible",privilege = "public")
  abstract fun onPageVisible(@BridgeCallback callback: ResultCallback)

  @BridgeMethod(value = "onPageInvisible",privilege = "public")
  abstract fun onPageInvisible(@BridgeCallback callback: ResultCallback)

}
