/*
 * Callback receiving a crash's type, message and thread.
 */
package com.bytedance.crash;

public interface CrashListener {

  void onCrash(CrashType crashType, String message, Thread thread);
}
