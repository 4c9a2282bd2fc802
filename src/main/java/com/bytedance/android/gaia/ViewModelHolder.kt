package com.bytedance.android.gaia

import androidx.lifecycle.LifecycleOwner

object ViewModelHolder {
  private val lock = Monitor()
  private var lifecycleRef: (() -> LifecycleOwner)? = null

  /**
   * Returns the provider itself, not a LifecycleOwner; callers invoke it to get one.
   */
  fun getLifecycleRef(): (() -> LifecycleOwner)? = lifecycleRef
}
