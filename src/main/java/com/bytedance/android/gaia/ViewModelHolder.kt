package com.bytedance.android.gaia

import androidx.lifecycle.p

object ViewModelHolder {
  private val lock = Monitor()
  private var lifecycleRef: (() -> p)? = null

  /**
   * Returns the provider itself, not a p; callers invoke it to get one.
   */
  fun getLifecycleRef(): (() -> p)? = lifecycleRef
}
