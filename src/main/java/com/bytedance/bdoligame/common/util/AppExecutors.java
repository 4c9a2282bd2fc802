/*
 * Holds one process-wide set of three executors so callers share threads instead of building their
 * own: a single-thread executor for IO, a fixed pool of three threads for network work, and an
 * executor that posts to the main looper. Callers get them through getInstance and pick the one
 * that fits the work.
 */
package com.bytedance.bdoligame.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
  /**
   * The IO executor has only one thread, so tasks submitted to it run one at a time in submission
   * order.
   */
  private static final AppExecutors INSTANCE = new AppExecutors(
      Executors.newSingleThreadExecutor(),
      Executors.newFixedThreadPool(3),
      new MainThreadExecutor());

  private final Executor ioExecutor;
  private final Executor mainExecutor;
  private final Executor networkExecutor;

  private AppExecutors(Executor ioExecutor, Executor networkIO, Executor mainThread) {
    this.ioExecutor = ioExecutor;
    this.networkExecutor = networkIO;
    this.mainExecutor = mainThread;
  }

  public static AppExecutors getInstance() {
    return INSTANCE;
  }

  public Executor getIoExecutor() {
    return ioExecutor;
  }

  public Executor getMainExecutor() {
    return mainExecutor;
  }

  public Executor getNetworkExecutor() {
    return networkExecutor;
  }

  private static class MainThreadExecutor implements Executor {
    /**
     * Handler bound to the main looper, so every command runs on the UI thread after the messages
     * already queued there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  }
}
