/*
 * Pairs a subscriber with an optional lifecycle, exposing both through getters, and stores an
 * enabled flag that defaults to true.
 */
package com.bytedance.sdk.bridge.model

import androidx.lifecycle.Lifecycle

/**
 * 订阅者记录
 */
class SubscriberRecord(
  private val subscriber: Any,
  private var enabled: Boolean = true,
  private val lifecycleOwner: Lifecycle? = null
) {

  fun getLifecycleOwner(): Lifecycle? = lifecycleOwner

  fun getSubscriber(): Any = subscriber

}
