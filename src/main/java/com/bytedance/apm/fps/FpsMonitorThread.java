/*
 * Holds the FPS monitor's shared static state: a looper thread for monitor tasks, a daemon sampler
 * thread and the scene clock. create builds all of them once under stateLock. startMonitor and
 * quit only post tasks to that looper, so they do nothing before create has run. startSampling and
 * stopMonitor flip paused, which decides whether now() reads the sampled elapsed or works the time
 * out itself.
 */
package com.bytedance.apm.fps;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.bytedance.apm.monitor.AppMonitor;
import com.bytedance.monitor.collector.CollectorManager;
import com.bytedance.monitor.collector.SceneListener;

/**
 * The FPS monitor's own thread and its coarse clock. While a scene is shown, the sample loop keeps
 * elapsed (ms since the scene started) current every 5 ms, so frame timing on the main thread is
 * a field read. The thread is made on the first enabled check (initTask); state is 1 while FPS
 * monitoring is on (the monitor settings' "fps_enabled"), -2 once reset, -1 before it is made.
 */
final class FpsMonitorThread {
    static volatile Runnable initTask = FpsMonitorThread::create;
    static volatile int state = -1;
    static volatile boolean paused = true;
    static final Object sampleLock = new Object();
    static final Object stateLock = new Object();
    static volatile long elapsed;
    static volatile long baseTime;
    static volatile Handler handler;
    static volatile HandlerThread handlerThread;
    static volatile FpsMonitorThread instance;
    static final SceneListener sceneListener = new FpsDataCollector();

    private FpsMonitorThread() {
    }

    /** Lets scene starts and ends reach the sampler. */
    static void register() {
        CollectorManager.register(sceneListener);
    }

    private static void create() {
        synchronized (stateLock) {
            // Repeat runs return here, so there is at most one looper and one sampler thread.
            if (instance != null) {
                return;
            }
            instance = new FpsMonitorThread();
            handlerThread = new HandlerThread("apm-fps");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            Thread sampler = new Thread(new FpsSampleLoop(), "apm-fps-sample");
            sampler.setDaemon(true);
            sampler.start();
            // Set only after both threads have started, from the settings' flag as it reads at
            // this moment.
            state = AppMonitor.getInstance().getConfig().isFpsEnabled() ? 1 : -2;
        }
    }

    static long uptime() {
        return SystemClock.uptimeMillis();
    }

    /** The ms since the current scene started, by the sample loop while it runs. */
    static long now() {
        // While paused, elapsed may be stale, so the time is worked out directly: with baseTime
        // 1000 and uptime 1250 this gives 250.
        return paused ? uptime() - baseTime : elapsed;
    }

    static void startMonitor() {
        Handler h = handler;
        if (h != null) {
            h.post(new StartFpsTask());
        }
    }

    static void startSampling() {
        // baseTime and elapsed are reset before the volatile write to paused, so a reader that
        // sees paused false also sees these new values.
        baseTime = uptime();
        elapsed = 0;
        paused = false;
        // notifyAll requires holding sampleLock; it wakes any thread waiting on that lock.
        synchronized (sampleLock) {
            sampleLock.notifyAll();
        }
    }

    static void stopMonitor() {
        paused = true;
    }

    /** Ends FPS monitoring (the settings turned it off): the state is reset and the thread quits. */
    static void quit() {
        Handler h = handler;
        if (h != null) {
            // paused is set first so now() stops reading elapsed at once. The reset task is posted
            // before the stop task, and the looper runs them in that order.
            paused = true;
            h.post(new ResetFpsStateTask());
            h.post(new StopFpsTask());
        }
    }
}
