/*
 * Main-thread step of native crash setup: it marks the step done so that NativeInitRunnable stops
 * posting it, then runs NativeImpl.initOnMainThread.
 */
package com.bytedance.crash;

import com.bytedance.crash.nativecrash.NativeImpl;

class NativeInitTask implements Runnable {

  private final NativeInitRunnable owner;

  NativeInitTask(NativeInitRunnable nativeInitRunnable) {
    this.owner = nativeInitRunnable;
  }

  @Override
  public void run() {
    CrashCore.mainThreadInitDone = true;
    NativeImpl.initOnMainThread();
  }
}
