/*
 * Wraps the InitConfig options together with fixed batch, session and send timings. It answers the
 * dispatcher's questions about a batch: which of its events go out at once, and whether it is due
 * to be stored. The main-process check asks the system once and keeps the answer for the life of
 * the object.
 */
package com.bytedance.applog.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.bytedance.applog.InitConfig;
import com.bytedance.applog.event.Event;
import com.bytedance.applog.event.PageEvent;
import com.bytedance.applog.event.SessionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The dispatcher's view of the start-up settings: the InitConfig the app passed (its options) and
 * the timings the dispatcher works with.
 */
public class AppConfig {
    /** How long events wait to be stored together, in ms. */
    private static final long BATCH_WINDOW = 1000L;
    /** A session ends this long after the last screen was left, in ms. */
    private static final long SESSION_TIMEOUT = 30_000L;
    /** The sender runs at least this often, in ms. */
    private static final long SEND_INTERVAL = 30_000L;

    private final Context context;
    private final InitConfig options;
    /**
     * Boxed, so null means the process has not been looked up yet; isMainProcess fills it once.
     */
    private Boolean mainProcess;

    public AppConfig(Context context, InitConfig options) {
        this.context = context;
        this.options = options;
    }

    public InitConfig getOptions() {
        return options;
    }

    public boolean isAutoStart() {
        return options.isAutoStart();
    }

    public boolean isLogEnabled() {
        return options.isLogEnabled();
    }

    public boolean hasPresetHeader() {
        Map<String, Object> headers = options.getCustomHeaders();
        return headers != null && !headers.isEmpty();
    }

    public JSONObject getPresetHeader() {
        // Meant for use after hasPresetHeader returned true; each call copies the map's entries
        // into a new JSONObject.
        return new JSONObject(options.getCustomHeaders());
    }

    /** The process is the app's main one (its name is the package name). */
    public boolean isMainProcess() {
        if (mainProcess == null) {
            String name = null;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The system may give no process list; the name then stays null.
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Finds this process's entry by its pid; the name found is compared with the
                    // package name below.
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            // A process whose name could not be found counts as the main one.
            mainProcess = name == null || context.getPackageName().equals(name);
        }
        return mainProcess;
    }

    /** The named events of the batch that ask to be sent at once (param "real_time"). */
    public ArrayList<Event> getRealTimeEvents(ArrayList<Event> events) {
        ArrayList<Event> real = new ArrayList<>();
        for (Event event : events) {
            // Only PageEvents whose params object has "real_time" set to true are picked; the
            // input list is left as it is, so those events also stay in the batch.
            if (event instanceof PageEvent && ((PageEvent) event).getParams() != null
                    && ((PageEvent) event).getParams().optBoolean("real_time")) {
                real.add(event);
            }
        }
        return real;
    }

    public long getSessionTimeout() {
        return SESSION_TIMEOUT;
    }

    public long getSendTimeout() {
        return SEND_INTERVAL;
    }

    /**
     * The batch is to be stored now: batching is off, it holds a session event, or its oldest event
     * has waited the batch window.
     */
    public boolean shouldFlush(List<Event> batch) {
        if (!options.isBatchEnabled()) {
            return true;
        }
        long now = System.currentTimeMillis();
        for (Event event : batch) {
            // Example: with batching on and now at 10,000, events stamped 9,500 and 8,900 flush,
            // because 10,000 − 8,900 = 1,100 ≥ 1,000. A batch holding any SessionEvent flushes at
            // once, and an empty batch never does.
            if (event instanceof SessionEvent || now - event.timestamp >= BATCH_WINDOW) {
                return true;
            }
        }
        return false;
    }

    public boolean isTraceAllowed() {
        return options.isTraceEnabled();
    }
}
