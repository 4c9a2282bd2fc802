/*
 * init must run first: it sets the shared context and common parameters that build, folder and
 * reportManual read, and it installs the handler only once even when called again. A crash is
 * handled on the crashing thread itself, so the report is only written to disk there and sent on a
 * later start. Stored and manual reports are sent on daemon threads that wait for the app's
 * NetworkClient. The registry is read again on every crash, so callbacks registered after init
 * still apply.
 */
package com.bytedance.crash;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bytedance.applog.AppLog2;
import com.bytedance.common.utility.NetworkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The crash reporter's core. init catches the uncaught exceptions of the app's threads: a crash
 * that the CrashFilter does not ignore goes to the registered CrashListeners, is written with the
 * extra info of the ExtraInfoProviders and the common parameters to the app's "npth" folder, then
 * the CrashEndListeners hear of it and the exception goes on to the handler that was there before.
 * The crashes stored are reported to the crash server on the next start (init); manual reports go
 * out at once, or are stored for the next start when they cannot be sent.
 */
public final class CrashCore {
    private static final String TAG = "CrashCore";
    private static final String CRASH_URL = "https://crash.example/monitor/collect/c/crash";
    private static final String MANUAL_URL = "https://crash.example/monitor/collect/c/exception";
    /** How long a report waits for the app's HTTP client to be set up, in ms. */
    private static final long CLIENT_WAIT = 30_000L;

    static volatile boolean mainThreadInitDone;
    static volatile boolean nativeReady;

    private static final CrashCallbackRegistry registry = new CrashCallbackRegistry();
    /**
     * Volatile because the crash handler and the report threads read what init wrote on another
     * thread.
     */
    private static volatile Context context;
    /**
     * Copied into a report's header when the report is built, so a later init changes the header
     * of later reports only.
     */
    private static volatile Map<String, Object> commonParams;

    /**
     * Guarded by init's lock. It keeps a second init from wrapping the handler again, which would
     * handle every crash twice.
     */
    private static boolean installed;

    private CrashCore() {
    }

    /** Starts catching crashes and reports those stored by the last run, off this thread. */
    public static synchronized void init(Context appContext, Map<String, Object> params) {
        context = appContext.getApplicationContext();
        commonParams = params;
        if (!installed) {
            installed = true;
            // The handler already set is kept as previous and still runs after this one.
            Thread.setDefaultUncaughtExceptionHandler(new Handler(Thread.getDefaultUncaughtExceptionHandler()));
        }
        // Every init starts its own reporter thread; NativeInitRunnable runs first, and then the
        // stored crashes are sent.
        Thread reporter = new Thread(() -> {
            new NativeInitRunnable(false).run();
            reportStored();
        }, "npth-report");
        // A daemon thread does not keep the process alive while send waits for the client.
        reporter.setDaemon(true);
        reporter.start();
    }

    static void initNative(boolean blocking) {
        nativeReady = true;
    }

    public static void registerCrashCallback(CrashListener listener, CrashType type) {
        registry.register(listener, type);
    }

    public static void registerCrashEndListener(CrashEndListener listener) {
        registry.getCrashEndListeners().add(listener);
    }

    public static void setCrashFilter(CrashFilter filter) {
        registry.setFilter(filter);
    }

    public static void addExtraInfo(ExtraInfoProvider provider, CrashType type) {
        registry.addJavaCallback(provider, type);
    }

    private static final class Handler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Failures in this handling are logged and swallowed, so the previous handler still
            // gets the crash.
            try {
                handle(thread, throwable);
            } catch (Throwable t) {
                Log.w(TAG, "crash handling failed", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    private static void handle(Thread thread, Throwable throwable) throws JSONException, IOException {
        CrashFilter filter = registry.getFilter();
        // An ignored crash is neither reported nor stored, though the previous handler still
        // receives it.
        if (filter != null && filter.shouldIgnoreCrash(throwable, thread)) {
            return;
        }
        long time = System.currentTimeMillis();
        CrashType type = CrashType.JAVA;
        String stack = stackOf(throwable);
        // Listeners run before anything is written. If one throws, the rest are skipped and the
        // report is not stored.
        for (CrashListener listener : registry.getJavaListeners()) {
            listener.onCrash(type, stack, thread);
        }
        JSONObject report = build("java", throwable, stack, thread, time);
        // Extras start from the registry's custom params. Provider entries overwrite keys of the
        // same name, and the later provider wins.
        JSONObject extras = new JSONObject(registry.getCustomParams());
        List<ExtraInfoProvider> providers = registry.getJavaCallbacks(type);
        if (providers != null) {
            for (ExtraInfoProvider provider : providers) {
                Map<? extends String, ? extends String> info = provider.collectExtras(type);
                if (info != null) {
                    for (Map.Entry<? extends String, ? extends String> e : info.entrySet()) {
                        extras.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        report.put("custom", extras);
        // The report is stored before the end listeners run, so it is already on disk when they
        // hear of the crash.
        store(report);
        for (CrashEndListener listener : registry.getCrashEndListeners()) {
            listener.onCrashEnd(type, throwable, thread, time);
        }
    }

    private static JSONObject build(String kind, Throwable throwable, String stack, Thread thread, long time)
            throws JSONException {
        JSONObject report = new JSONObject();
        report.put("crash_type", kind);
        report.put("timestamp", time);
        report.put("data", stack);
        // A null message is stored as the text "null".
        report.put("message", String.valueOf(throwable.getMessage()));
        report.put("crash_thread_name", thread.getName());
        // True only when the crashing thread is the main looper's thread.
        report.put("is_main_thread", thread == Looper.getMainLooper().getThread());
        Map<String, Object> params = commonParams;
        // The header is a fresh copy of the common params, or empty before init. device_id is
        // added last, so it replaces a param of that name.
        JSONObject header = params != null ? new JSONObject(params) : new JSONObject();
        header.put("device_id", AppLog2.getDeviceId());
        report.put("header", header);
        return report;
    }

    static String stackOf(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    private static File folder() {
        File dir = new File(context.getFilesDir(), "npth");
        dir.mkdirs();
        return dir;
    }

    private static void store(JSONObject report) throws IOException {
        // Named by crash time in ms and then System.nanoTime, so two crashes in the same
        // millisecond get different files, and sorting by name sorts by time.
        File file = new File(folder(), report.optLong("timestamp") + "_" + System.nanoTime() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(report.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends each stored crash (oldest first); a sent one is deleted, others wait for the next start. */
    private static void reportStored() {
        File[] files = folder().listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null || files.length == 0) {
            return;
        }
        // Files sort by path; within one folder that means by name, so the millisecond prefix
        // orders them as long as its digit count stays the same.
        Arrays.sort(files);
        for (File file : files) {
            try {
                JSONObject report = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                String url = "manual".equals(report.optString("crash_type")) ? MANUAL_URL : CRASH_URL;
                if (send(url, report)) {
                    file.delete();
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "stored crash " + file + " unreadable", e);
                // A file that cannot be read or parsed is deleted, so it does not fail again on
                // every start.
                file.delete();
            }
        }
    }

    static void reportManual(Throwable throwable, String message) {
        if (context == null) {
            return;
        }
        // Taken here so the report names the calling thread, not the sender thread.
        Thread thread = Thread.currentThread();
        Thread sender = new Thread(() -> {
            try {
                JSONObject report = build("manual", throwable, stackOf(throwable), thread, System.currentTimeMillis());
                // The message goes under "message" in custom, replacing a custom param of that
                // name.
                report.put("custom", new JSONObject(registry.getCustomParams()).put("message", message));
                // An unsent manual report is stored, and it goes out with the stored crashes on
                // the next init.
                if (!send(MANUAL_URL, report)) {
                    store(report);
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "manual report failed", e);
            }
        }, "npth-manual");
        sender.setDaemon(true);
        sender.start();
    }

    private static boolean send(String url, JSONObject report) {
        NetworkClient client = NetworkClient.getDefault();
        // Waits in 200 ms steps until NetworkClient.getDefault() returns a client, for at most
        // 30000 ms, which is 150 sleeps.
        for (long waited = 0; client == null && waited < CLIENT_WAIT; waited += 200) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure, so the caller keeps or stores the
                // report.
                return false;
            }
            client = NetworkClient.getDefault();
        }
        if (client == null) {
            return false;
        }
        try {
            String answer = client.post(url, report.toString().getBytes(StandardCharsets.UTF_8), false,
                    "application/json; charset=utf-8", true);
            // The report counts as sent only when the answer is JSON whose message is "success";
            // any other answer, or an exception, leaves it unsent.
            return "success".equals(new JSONObject(answer).optString("message"));
        } catch (Exception e) {
            Log.w(TAG, "report to " + url + " failed: " + e);
            return false;
        }
    }
}
