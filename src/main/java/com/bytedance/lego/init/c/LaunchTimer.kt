package com.bytedance.lego.init.c

import java.util.concurrent.CopyOnWriteArrayList

object LaunchTimer {
  /** time of the launch start mark */
  private var startTime: Long = 0
  private val listeners = CopyOnWriteArrayList<Pair<String, Long>>()

  /**
   * mark the time when the launch starts
   */
  fun markLaunchStart() {
    startTime = System.currentTimeMillis()
    LaunchTraceProvider.invoke()?.startTrace()
  }
}
