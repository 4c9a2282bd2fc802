// Stand-in for the APM SDK's monitor: keeps the events the APM parts report (launch trace, FPS,
// custom events) and, once started with the app's config (after the device id is known), fetches
// the monitor settings and uploads the events in batches to the monitor server, with the common
// parameters, the user and the session. New settings are announced to the app's other processes
// (CubeApi), which fetch them too.
package com.bytedance.apm.monitor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.callback.EventCallback;
import com.bytedance.apm.callback.SessionListener;
import com.bytedance.apm.config.ApmConfig;
import com.bytedance.apm.config.CubeApi;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.core.ApmCore;
import com.bytedance.apm.fps.ChoreographerFpsMonitor;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.services.apm.api.ApmMonitor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppMonitor {
    private static final String SETTINGS_URL = "https://monitor.example/monitor/appmonitor/v2/settings";
    private static final String COLLECT_URL = "https://monitor.example/monitor/collect/";
    private static final AppMonitor instance = new AppMonitor();

    private final ScheduledExecutorService uploader = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "apm-upload");
        t.setDaemon(true);
        return t;
    });
    private final List<JSONObject> queue = new ArrayList<>();
    private final Config config = new Config();
    private volatile ApmConfig apmConfig;
    private volatile boolean started;

    /** The monitor settings in force (the server's, once fetched). */
    public static final class Config {
        private volatile JSONObject settings = new JSONObject();

        public boolean isTraceEnabled() {
            return settings.optBoolean("trace_enabled", true);
        }

        public boolean isFpsEnabled() {
            return settings.optBoolean("fps_enabled", true);
        }

        long getReportInterval() {
            return settings.optLong("report_interval_ms", 30_000L);
        }
    }

    private AppMonitor() {
    }

    public static AppMonitor getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public void init(Context context) {
        ApmContext.setContext(context);
        ActivityLifeObserver.getInstance().init((Application) context.getApplicationContext());
    }

    /** Starts the monitor's parts and uploads with the app's config. */
    public synchronized void start(ApmConfig value) {
        if (started) {
            return;
        }
        started = true;
        apmConfig = value;
        ApmContext.setDebugMode(value.isDebugMode());
        Context context = ApmContext.getContext();
        for (ApmMonitor part : value.getListeners()) {
            if (context != null) {
                part.init(context);
            }
            part.start();
        }
        if (value.isPerformanceEnabled()) {
            ChoreographerFpsMonitor.start();
        }
        SessionListener lifecycle = value.getMonitorSampler();
        if (lifecycle != null) {
            lifecycle.onStart();
        }
        if (context != null) {
            CubeApi.register(context);
        }
        uploader.execute(() -> {
            fetchSettings();
            if (lifecycle != null) {
                lifecycle.onStop();
            }
            upload();
            long interval = config.getReportInterval();
            uploader.scheduleWithFixedDelay(this::upload, interval, interval, TimeUnit.MILLISECONDS);
        });
    }

    /** An event for the monitor server (it has its "service" name). */
    public void report(JSONObject event) {
        synchronized (queue) {
            queue.add(event);
        }
        if (started) {
            uploader.execute(this::upload);
        }
    }

    /** Fetches the monitor settings again (another process changed them). */
    public void refreshSettings() {
        if (started) {
            uploader.execute(this::fetchSettings);
        }
    }

    private JSONObject header() throws JSONException {
        ApmConfig value = apmConfig;
        JSONObject header = new JSONObject(value.getCommonParams().toString());
        ApmCore core = value.getCoreConfig();
        if (core != null) {
            Map<String, String> params = core.getCommonParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    header.put(param.getKey(), param.getValue());
                }
            }
            header.put("uid", core.getUid());
            header.put("session_id", core.getSessionId());
        }
        return header;
    }

    private String post(String url, JSONObject body) throws Exception {
        NetworkClient client = NetworkClient.getDefault();
        if (client == null) {
            throw new IllegalStateException("no HTTP client yet");
        }
        return client.post(url, body.toString().getBytes(StandardCharsets.UTF_8), false,
                "application/json; charset=utf-8", false);
    }

    private void fetchSettings() {
        try {
            JSONObject answer = new JSONObject(post(SETTINGS_URL, new JSONObject().put("header", header())));
            JSONObject data = answer.optJSONObject("data");
            if (data != null && !data.toString().equals(config.settings.toString())) {
                config.settings = data;
                Context context = ApmContext.getContext();
                if (context != null) {
                    CubeApi.notifyRefreshed(context);
                }
            }
            log("settings", SETTINGS_URL, answer);
        } catch (Exception e) {
            Log.w("AppMonitor", "monitor settings not fetched: " + e);
        }
    }

    private void upload() {
        List<JSONObject> batch;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
        }
        try {
            JSONObject answer = new JSONObject(post(COLLECT_URL,
                    new JSONObject().put("header", header()).put("data", new JSONArray(batch))));
            if ("success".equals(answer.optString("message"))) {
                synchronized (queue) {
                    for (Iterator<JSONObject> it = queue.iterator(); it.hasNext(); ) {
                        if (batch.contains(it.next())) {
                            it.remove();
                        }
                    }
                }
            }
            log("collect", COLLECT_URL, answer);
        } catch (Exception e) {
            Log.w("AppMonitor", "monitor upload failed: " + e);
        }
    }

    private void log(String tag, String url, JSONObject answer) {
        EventCallback callback = apmConfig.getMonitorFilter();
        if (callback != null) {
            callback.onEvent(tag, url, answer);
        }
    }
}
