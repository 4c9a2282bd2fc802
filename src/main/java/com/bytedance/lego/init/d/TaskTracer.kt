/*
 * Wraps TraceCompat sections around init tasks and does nothing unless ExecutorHolder reports
 * tracing as enabled. Each begin call needs a matching end call on the same thread, because these
 * sections nest.
 */
package com.bytedance.lego.init.d

import androidx.core.os.TraceCompat
import com.bytedance.lego.init.ExecutorHolder
import com.bytedance.lego.init.model.InitHandler

object TaskTracer {
  fun traceTask(taskInfo: InitHandler) {
    if (!ExecutorHolder.isTraceEnabled()) return
    TraceCompat.beginSection("Task:${taskInfo.name}")
  }

  fun endTraceSection() {
    if (!ExecutorHolder.isTraceEnabled()) return
    TraceCompat.endSection()
  }

  /**
   * Uses the same Task: prefix as traceTask, so free-form messages show up next to the task
   * sections.
   */
  fun traceMessage(message: String) {
    if (!ExecutorHolder.isTraceEnabled()) return
    TraceCompat.beginSection("Task:$message")
  }

  fun endTrace() {
    if (!ExecutorHolder.isTraceEnabled()) return
    TraceCompat.endSection()
  }
}
