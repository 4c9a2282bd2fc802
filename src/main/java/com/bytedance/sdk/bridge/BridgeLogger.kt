/*
 * Writes bridge debug, error and warning lines to the Android log under the tag "bridge" as "class
 * - message", but only when a bridge config exists and its isDebug() returns true.
 */
package com.bytedance.sdk.bridge

import android.util.Log

/**
 * bridge 日志
 */
object BridgeLogger {

  fun logDebug(className: String, message: String) {
    BridgeManager.bridgeConfig?.let {
      if (it.isDebug() == true) {
        Log.d("bridge", "$className - $message")
      }
    }
  }

  fun logError(className: String, message: String) {
    BridgeManager.bridgeConfig?.let {
      if (it.isDebug() == true) {
        Log.e("bridge", "$className - $message")
      }
    }
  }

  fun logWarning(className: String, message: String) {
    BridgeManager.bridgeConfig?.let {
      if (it.isDebug() == true) {
        Log.w("bridge", "$className - $message")
      }
    }
  }

}
