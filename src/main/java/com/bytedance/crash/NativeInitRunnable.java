package com.bytedance.crash;

import android.os.Handler;
import android.os.Looper;

/**
 * Native crash init; the blocking flag is passed through to CrashCore.initNative.
 */
final class NativeInitRunnable implements Runnable {

  final boolean blocking;

  NativeInitRunnable(boolean isBlocking) {
    this.blocking = isBlocking;
  }

  @Override
  public void run() {
    // the main-thread step is posted only until it has run once
    if (!CrashCore.mainThreadInitDone) {
      // The flag is set on the main thread only later, so runs before that may each post the task
      // again.
      new Handler(Looper.getMainLooper()).post(new NativeInitTask(this));
    }
    CrashCore.initNative(blocking);
  }
}
