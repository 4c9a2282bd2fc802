/*
 * Scene state (scene, records, frames, lastFrame) lives in plain fields without locking.
 * onSceneStart resets it, onFrame adds to it on each frame, and endScene reports and closes it.
 * onFrame re-adds frameCallback after every frame through registerFrameCallback, which needs lock,
 * callbackQueues and addCallbackMethod set beforehand. instance is set inside start's posted task,
 * so an addObserver call made before that task runs drops the observer.
 */
package com.bytedance.apm.fps;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.monitor.AppMonitor;
import com.bytedance.apm.perf.FpsObserver;
import com.bytedance.monitor.collector.CollectorManager;
import com.bytedance.services.apm.api.ApmReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-screen FPS. A callback put at the head of the main thread's Choreographer input queue (by
 * ChoreographerHookTask, through reflection) runs once at the start of every frame and puts itself
 * back for the next one; the time between two frames is counted in FrameRecords by how many frame
 * intervals it took. When a screen (scene) ends, its frame count, FPS and records are reported to
 * the monitor and the FpsObservers hear of the range.
 */
public class ChoreographerFpsMonitor {
    /** One frame at 60 Hz, in ms. */
    private static final float FRAME_INTERVAL = 16.67f;
    /**
     * Caps a record's index: any gap of about 992 ms or more (59.5 frame intervals, which rounds
     * to 60) shares index 60.
     */
    private static final int MAX_INDEX = 60;
    private static volatile ChoreographerFpsMonitor instance;

    final Choreographer choreographer;
    final List<FpsObserver> listeners = new CopyOnWriteArrayList<>();
    volatile boolean enabled;
    Runnable frameCallback;
    Object lock;
    Object[] callbackQueues;
    long[] frameInfo;
    Object displayEventReceiver;
    Method addCallbackMethod;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FrameRecord> records = new ArrayList<>();
    private String scene;
    private int sceneIndex;
    private long sceneStart;
    /**
     * -1 means no frame has been seen yet in the current scene.
     */
    private long lastFrame = -1;
    private int frames;

    private ChoreographerFpsMonitor() {
        choreographer = Choreographer.getInstance();
    }

    /** Starts FPS monitoring on the main thread; the screen already shown becomes the first scene. */
    public static void start() {
        // Posted, so setup runs on the main thread. A second start finds instance set and returns,
        // with no race, since both tasks run there in turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (instance != null) {
                return;
            }
            ChoreographerFpsMonitor monitor = new ChoreographerFpsMonitor();
            monitor.enabled = AppMonitor.getInstance().getConfig().isFpsEnabled();
            instance = monitor;
            CollectorManager.register(new FpsLifecycleListener(monitor));
            FpsMonitorThread.register();
            new ChoreographerHookTask(monitor).run();
            ActivityLifeObserver observer = ActivityLifeObserver.getInstance();
            // A screen that is already resumed starts its scene now rather than at the next
            // activity change.
            if (observer.isResumed() && observer.getTopActivityClassName() != null) {
                CollectorManager.sceneStart(observer.getTopActivityClassName());
            }
        });
    }

    public static void addObserver(FpsObserver observer) {
        ChoreographerFpsMonitor monitor = instance;
        if (monitor != null) {
            monitor.listeners.add(observer);
        }
    }

    Object getFieldValue(Object target, String name) throws ReflectiveOperationException {
        // Walks the class and each superclass, so a private field of a base class is found;
        // NoSuchFieldException is thrown only when no class declares the field.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object readField(ChoreographerFpsMonitor monitor, Object target, String name) throws ReflectiveOperationException {
        return monitor.getFieldValue(target, name);
    }

    static Method findMethod(ChoreographerFpsMonitor monitor, Object target, String name, Class<?>[] types)
            throws NoSuchMethodException {
        // Unlike getFieldValue, this searches only the target's own class.
        Method method = target.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    /** Puts the callback at the head of the input queue, to run at the start of the next frame. */
    static void registerFrameCallback(ChoreographerFpsMonitor monitor, Runnable callback) {
        try {
            synchronized (monitor.lock) {
                // Runs under lock. A reflective failure is reported to ApmReporter and the
                // callback isn't added, so no further frame callback comes from it.
                monitor.addCallbackMethod.invoke(monitor.callbackQueues[0], -1L, callback, null);
            }
        } catch (ReflectiveOperationException e) {
            ApmReporter.reportException(e, "MainThreadMonitor_addCallback");
        }
    }

    /** A frame starts (main thread): the time since the last one is counted for the scene. */
    void onFrame() {
        long now = FpsMonitorThread.now();
        if (scene != null) {
            // The scene's first frame only sets lastFrame, and a time earlier than lastFrame adds
            // no record.
            if (lastFrame >= 0 && now >= lastFrame) {
                long duration = now - lastFrame;
                // The gap is divided by one interval and rounded: 33 ms gives 1.98, so index 2; 50
                // ms gives index 3; 2000 ms gives 120, capped at 60.
                int index = Math.min(MAX_INDEX, Math.round(duration / FRAME_INTERVAL));
                FrameRecord record = new FrameRecord(sceneIndex, (int) duration, System.currentTimeMillis(), index);
                // A record equal to an existing one, by FrameRecord.equals, adds its duration
                // there; otherwise it is appended.
                int at = records.indexOf(record);
                if (at >= 0) {
                    records.get(at).accumulate(duration);
                } else {
                    records.add(record);
                }
            }
            lastFrame = now;
            frames++;
        }
        // Re-added whether or not a scene is open, so the callback keeps running between scenes.
        registerFrameCallback(this, frameCallback);
    }

    static void onSceneStart(ChoreographerFpsMonitor monitor, String sceneName) {
        monitor.scene = sceneName;
        monitor.sceneIndex++;
        monitor.sceneStart = System.currentTimeMillis();
        monitor.lastFrame = -1;
        monitor.frames = 0;
        // Starting a scene while one is open replaces that scene without a report.
        monitor.records.clear();
    }

    /** The scene ended: its FPS goes to the monitor and the observers. */
    void endScene() {
        if (scene == null) {
            return;
        }
        long end = System.currentTimeMillis();
        // At least 1 ms, so the fps division is never by zero; 120 frames over 2000 ms give 60.0.
        long shown = Math.max(1, end - sceneStart);
        // A JSON error skips only the report; the observers are still told and the scene still
        // closes.
        try {
            JSONObject event = new JSONObject();
            event.put("service", "fps");
            event.put("scene", scene);
            event.put("frames", frames);
            event.put("duration", shown);
            event.put("fps", frames * 1000.0 / shown);
            JSONArray list = new JSONArray();
            for (FrameRecord record : records) {
                list.put(record.toString());
            }
            event.put("records", list);
            AppMonitor.getInstance().report(event);
        } catch (JSONException ignored) {
        }
        // Observers hear of the range in a later main-thread message.
        mainHandler.post(new FpsNotifyTask(this, sceneStart, end));
        scene = null;
        // The config is read again here, so FPS switched off in the settings clears enabled and
        // quits FpsMonitorThread at the end of a scene.
        if (!AppMonitor.getInstance().getConfig().isFpsEnabled()) {
            // The monitor settings turned FPS off since the start.
            enabled = false;
            FpsMonitorThread.quit();
        }
    }
}
