/*
 * Creates threads named by a fixed prefix and a running number, so successive threads become AA
 * InitThread#1, AA InitThread#2 and so on.
 */
package com.bytedance.lego.init.a

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * A ThreadFactory customized for [com.bytedance.lego.init.a.ExecutorConfig]
 * @see [ExecutorConfig]
 */
class NamedThreadFactory : ThreadFactory {
  /**
   * Atomic, so threads created at the same time still get distinct numbers.
   */
  private val threadCounter = AtomicInteger(1)

  override fun newThread(r: Runnable): Thread {
    return Thread(r, "AA InitThread#${threadCounter.getAndIncrement()}")
  }
}
