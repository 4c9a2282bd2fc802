/*
 * Binds a subscriber object to one bridge method's info, with an optional lifecycle and an enabled
 * flag that starts true. Only that flag can change after construction.
 */
package com.bytedance.sdk.bridge.model

import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.MethodInfo

/**
 * Method subscription
 */
class MethodSubscription(
  private val subscriber: Any,
  private val birdgeMethodinfo: MethodInfo,
  private var enabled: Boolean = true,
  private val lifecycleOwner: Lifecycle? = null
) {

  fun getMethodInfo(): MethodInfo = birdgeMethodinfo

  fun getLifecycleOwner(): Lifecycle? = lifecycleOwner

  fun getSubscriber(): Any = subscriber

  fun isEnabled(): Boolean = enabled

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }
}
