/*
 * Callback receiving the crash type, throwable, thread and timestamp at crash end.
 */
package com.bytedance.crash;

public interface CrashEndListener {

  void onCrashEnd(CrashType crashType, Throwable throwable, Thread thread, long timestamp);

}
