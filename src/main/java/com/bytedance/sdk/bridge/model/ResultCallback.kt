/*
 * Single-method callback through which a bridge call delivers its BridgeResult.
 */
package com.bytedance.sdk.bridge.model

/**
 * 结果回调
 */
interface ResultCallback {

  fun onResult(result: BridgeResult)

}
