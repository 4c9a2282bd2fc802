/*
 * Drives CrashCore end to end against StubServer. A filter, a crash callback, an end listener and
 * an extra-info provider all append to one shared list, then two worker threads throw, and the
 * order of the list shows which hooks ran for which crash. Nothing is posted until NpthInitTask
 * runs again and uploads the stored crash. Manual reports made through CrashReporter and the
 * IEnsure service are then expected as the second and third entries of MonitorRoutes.crashes(),
 * because awaitReports counts reports cumulatively.
 */
package com.bytedance.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.JsonObject;
import com.ss.android.init.tasks.NpthInitTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.MonitorRoutes;
import stubserver.StubServer;

/**
 * An exception thrown on a background thread goes through the filter and the listeners with the
 * extra info, is stored, and is reported on the next start; a manual report, also one made through
 * the IEnsure service, goes out at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Waits up to 200 × 50 ms, about ten seconds, for the monitor routes to hold at least count
     * crashes. It then returns the list whatever its size, so callers must check the size or the
     * index themselves.
     */
    private static List<JsonObject> awaitReports(int count) throws InterruptedException {
        for (int i = 0; i < 200 && MonitorRoutes.crashes().size() < count; i++) {
            Thread.sleep(50);
        }
        return MonitorRoutes.crashes();
    }

    @Test
    public void backgroundCrashIsFilteredHeardStoredAndReportedOnTheNextStart() throws Exception {
        // The list is synchronized because the hooks run on the crashing worker threads, not on
        // the test thread.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        CrashCore.setCrashFilter(new CrashFilter() {
            @Override
            public boolean shouldIgnoreCrash(Throwable throwable, Thread thread) {
                heard.add("filter " + throwable.getMessage());
                // Returning true for UnsupportedOperationException stops worker-1's crash at the
                // filter, so it reaches neither the callback nor the end listener.
                return throwable instanceof UnsupportedOperationException;
            }

            @Override
            public boolean shouldIgnoreLog(String header, String log) {
                return false;
            }
        });
        CrashCore.registerCrashCallback((type, message, thread) ->
                heard.add("crash " + type + " " + thread.getName() + " " + message.contains("broken worker")), CrashType.ALL);
        CrashCore.registerCrashEndListener((type, throwable, thread, time) -> heard.add("end " + throwable.getMessage()));
        // Registered for JAVA crashes only; its map appears under custom in the uploaded report.
        CrashCore.addExtraInfo(type -> Map.of("screen", "home"), CrashType.JAVA);

        Thread ignored = new Thread(() -> {
            throw new UnsupportedOperationException("ignored worker");
        }, "worker-1");
        ignored.start();
        ignored.join();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("broken worker");
        }, "worker-2");
        crashing.start();
        crashing.join();

        // join() returns only after the thread's uncaught-exception handling has finished on that
        // thread. The hooks have therefore already run, and the exact order can be asserted
        // without waiting.
        assertEquals(List.of("filter ignored worker", "filter broken worker", "crash JAVA worker-2 true",
                "end broken worker"), heard);
        // Half a second with no upload shows that the crash is only stored during the run in which
        // it happened.
        Thread.sleep(500);
        assertTrue(MonitorRoutes.crashes().isEmpty());

        // The next start: the start-up task runs again and reports what the last run stored.
        new NpthInitTask().run();
        // Exactly one report is expected, because worker-1's ignored crash was never stored.
        List<JsonObject> reports = awaitReports(1);
        assertEquals(1, reports.size());
        JsonObject crash = reports.get(0);
        assertEquals("java", crash.get("crash_type").getAsString());
        assertEquals("worker-2", crash.get("crash_thread_name").getAsString());
        assertEquals("broken worker", crash.get("message").getAsString());
        assertEquals("home", crash.getAsJsonObject("custom").get("screen").getAsString());

        // A manual report is expected without another start, at index 1, with the given text under
        // custom.message.
        CrashReporter.report(new RuntimeException("caught by the app"), "manual check");
        reports = awaitReports(2);
        assertEquals("manual", reports.get(1).get("crash_type").getAsString());
        assertEquals("manual check", reports.get(1).getAsJsonObject("custom").get("message").getAsString());

        // A state the settings code should never reach is reported through the app's IEnsure service.
        IEnsure ensure = ServiceManager.getService(IEnsure.class);
        // Also reported as a manual crash, so it lands at index 2. The throwable's message goes to
        // message and the text argument goes to custom.message.
        ensure.ensureNotReachHere(new IllegalStateException("sp broken"), "isUseOneSpForAppSettings error");
        reports = awaitReports(3);
        assertEquals("manual", reports.get(2).get("crash_type").getAsString());
        assertEquals("sp broken", reports.get(2).get("message").getAsString());
        assertEquals("isUseOneSpForAppSettings error", reports.get(2).getAsJsonObject("custom").get("message").getAsString());
    }
}
