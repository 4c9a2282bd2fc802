/*
 * Holds one bridge call's outcome and turns it into the JSON the page receives. The constructor is
 * private, so every result comes from a companion factory, and each factory fixes the code. The
 * fixed-message factories also fix the text.
 */
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

/**
 * 桥接调用结果：code 1 成功，0 出错，-1 无权限，-2 方法不存在，-3 参数错误
 */
class BridgeResult private constructor(
  val code: Int,
  val message: String?,
  val data: JSONObject?
) {

  /**
   * The answer as the page receives it: {"code", "msg", "data"}; msg and data only when set.
   */
  fun toJSON(): JSONObject {
    // A fresh object on each call, so a caller may change the returned JSON without touching this
    // result.
    val json = JSONObject()
    json.put("code", code)
    // Example: createParamsErrorResult(null).toJSON() gives {"code":-3} with no msg key.
    if (message != null) {
      json.put("msg", message)
    }
    if (data != null) {
      json.put("data", data)
    }
    return json
  }

  companion object {
    const val CODE_SUCCESS = 1
    const val CODE_ERROR = 0
    const val CODE_NO_PRIVILEGE = -1
    const val CODE_METHOD_NOT_FOUND = -2
    const val CODE_PARAMS_ERROR = -3

    /**
     * Same result as createSuccessResult() with no arguments: code 1, no msg, no data.
     */
    fun createResult(): BridgeResult = BridgeResult(CODE_SUCCESS, null, null)

    /**
     * Data comes before msg here, the reverse of createErrorResult, so positional calls must match
     * each factory's order.
     */
    fun createSuccessResult(data: JSONObject? = null, msg: String? = null): BridgeResult =
      BridgeResult(CODE_SUCCESS, msg, data)

    fun createErrorResult(msg: String? = null, data: JSONObject? = null): BridgeResult =
      BridgeResult(CODE_ERROR, msg, data)

    fun createMethodNotFoundResult(): BridgeResult =
      BridgeResult(CODE_METHOD_NOT_FOUND, "method not found", null)

    fun createNoPrivilegeResult(): BridgeResult =
      BridgeResult(CODE_NO_PRIVILEGE, "no privilege", null)

    fun createParamsErrorResult(msg: String?): BridgeResult =
      BridgeResult(CODE_PARAMS_ERROR, msg, null)
  }
}
