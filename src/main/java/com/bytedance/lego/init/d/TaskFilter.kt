/*
 * Decides whether an init task belongs to the current process by checking its runInProcess list
 * against the configured process name. The first matching rule returns true, and a task that
 * matches none is skipped.
 */
package com.bytedance.lego.init.d

import com.bytedance.lego.init.ExecutorHolder
import com.bytedance.lego.init.a.ProcessMatchMode
import com.bytedance.lego.init.model.InitHandler

fun InitHandler.isSchedulerInternalTask(): Boolean {
  return "init_shceduler_internal_task" == taskType
}

fun InitHandler.shouldRunInCurrentProcess(): Boolean {
  if (runInProcess.contains("all")) return true
  if (runInProcess.contains(ExecutorHolder.getConfig().processName)) return true
  if (ExecutorHolder.getConfig().isSerial) return runInProcess.contains("main")
  if (runInProcess.contains("nonmain")) return true
  // Entries are matched ignoring case: with CONTAIN, a process named com.app:push matches an entry
  // push or app, while ENDWITH accepts only entries the name ends with, such as push.
  when (ExecutorHolder.getProcessMatchMode()) {
    ProcessMatchMode.CONTAIN -> {
      for (process in runInProcess) {
        if (ExecutorHolder.getConfig().processName.contains(process, true)) {
          return true
        }
      }
    }
    ProcessMatchMode.ENDWITH -> {
      for (process in runInProcess) {
        if (ExecutorHolder.getConfig().processName.endsWith(process, true)) {
          return true
        }
      }
    }
  }
  return false
}
