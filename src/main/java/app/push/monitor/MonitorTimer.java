/*
 * start stamps startTime and schedules MSG_REPORT after REPORT_INTERVAL, which is 30 minutes. Each
 * report sends the time since start as code 200 and schedules the next, so reports come at 30, 60
 * and 90 minutes and on. stop cancels the pending report and posts ReportTimeTask instead. start
 * and stop share the handler under the class lock.
 */
package app.push.monitor;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import app.sdk.push.PushConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures how long push has been running: from start, the time so far is reported every
 * REPORT_INTERVAL (code 200) and once more when push stops (code 201).
 */
final class MonitorTimer {
    private static final int MSG_REPORT = 1;
    private static final long REPORT_INTERVAL = 30 * 60 * 1000L;

    /**
     * A later start resets it, so durations count from the latest start.
     */
    static long startTime;
    private static WeakHandler handler;
    /** The handler's callback, held here as the handler holds it only weakly. */
    private static final HandlerMessageCallback callback = new HandlerMessageCallback();

    private MonitorTimer() {
    }

    static synchronized void start(PushConfig config) {
        startTime = System.currentTimeMillis();
        if (handler == null) {
            handler = new WeakHandler(MonitorRegistry.getMainLooper(), callback);
        }
        // Removing first keeps a repeated start from running two report chains.
        handler.removeMessages(MSG_REPORT);
        handler.sendEmptyMessageDelayed(MSG_REPORT, REPORT_INTERVAL);
    }

    static synchronized void stop() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(MSG_REPORT);
        handler.post(new ReportTimeTask());
    }

    static void handleMessage(Message message) {
        if (message.what == MSG_REPORT) {
            reportDuration(200, System.currentTimeMillis() - startTime);
            handler.sendEmptyMessageDelayed(MSG_REPORT, REPORT_INTERVAL);
        }
    }

    static void reportDuration(int code, long duration) {
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            category.put("code", code);
            // The first report carries code 200 in the category and about 1800000 ms in the
            // metric.
            metric.put("duration", duration);
        } catch (JSONException e) {
            return;
        }
        MonitorRegistry.sendMonitorEvent("push_duration", category, metric, null);
    }
}
