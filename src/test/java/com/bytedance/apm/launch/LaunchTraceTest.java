/*
 * Boots the main screen under Robolectric against StubServer and checks three monitor reports in
 * one test: the launch trace with a span for every LaunchStage, a settings re-fetch after a
 * refresh broadcast, and an FPS event for the main screen. Each phase polls by sleeping briefly
 * and idling the main looper. It then reads what the server recorded through MonitorRoutes or
 * StubServer.requests(). The sleeps let background sender threads run, and the idles fire the work
 * they post back to the main thread.
 */
package com.bytedance.apm.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Choreographer;

import com.bytedance.apm.config.CubeApi;
import com.bytedance.bdoligame.MainActivity;
import com.bytedance.lego.init.model.LaunchStage;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.MonitorRoutes;
import stubserver.StubServer;

/**
 * The launch trace times each start stage, from the application's attachBaseContext to the main
 * screen's onResume, and the monitor (started once the device id is known) reports it; a refresh
 * announced by another process makes the monitor fetch its settings again; the frames of the main
 * screen are reported as its FPS when it is left.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTraceTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any activity is built, so the monitor's first
        // requests already have somewhere to go.
        StubServer.start();
    }

    @Test
    public void theLaunchTraceReportsTheStartStages() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject trace = null;
        // Polls for up to 300 rounds. Each round sleeps 20 ms so sender threads can run, then
        // advances the main looper 100 ms so delayed posts fire.
        for (int i = 0; i < 300 && trace == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (JsonObject event : MonitorRoutes.monitorEvents()) {
                // Keeps the last app_launch_trace event seen, so if the trace were reported twice,
                // the later report is the one checked.
                if (event.get("service").getAsString().equals("app_launch_trace")) {
                    trace = event;
                }
            }
        }
        assertNotNull(trace);
        assertEquals("1", trace.getAsJsonObject("tags").get("launch_mode").getAsString());
        Map<String, Long> durations = new HashMap<>();
        JsonArray spans = trace.getAsJsonArray("spans");
        for (int i = 0; i < spans.size(); i++) {
            JsonObject span = spans.get(i).getAsJsonObject();
            durations.put(span.get("name").getAsString(), span.get("duration").getAsLong());
        }
        // Every LaunchStage constant needs a span named exactly like the enum constant, with a
        // non-negative duration. Adding a stage to the enum therefore requires the trace to report
        // it.
        for (LaunchStage stage : LaunchStage.values()) {
            assertTrue(stage + " in " + durations, durations.containsKey(stage.name()));
            assertTrue(durations.get(stage.name()) >= 0);
        }
        // app_trace_start is a span reported alongside the enum stages and is checked separately.
        assertTrue(durations.containsKey("app_trace_start"));
        String did = ServiceManager.getService(IBdtrackerService.class).getDeviceId();
        // The trace header must carry the same device id the tracker holds now.
        assertEquals(did, trace.getAsJsonObject("header").get("device_id").getAsString());

        // Another process of the app announces new monitor settings: this one fetches them again.
        int fetched = settingsRequests();
        Intent refresh = new Intent(CubeApi.ACTION_REFRESH).putExtra("PROCESS_NAME", "com.bytedance.bdoligame:push");
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        // Polls for up to 100 rounds until the count moves. The assertion then requires exactly
        // one more request, so a doubled fetch also fails.
        for (int i = 0; i < 100 && settingsRequests() == fetched; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(fetched + 1, settingsRequests());

        // Frames drawn on the main screen (an animation of 10 frames) count for its FPS scene;
        // leaving the screen ends the scene, which the monitor reports.
        Choreographer.FrameCallback[] animation = new Choreographer.FrameCallback[1];
        // The counter and the callback sit in one-element arrays so the lambda can change the
        // count and re-post itself. Starting at 10, each frame decrements and re-posts while the
        // count is above zero, so the callback runs 10 times.
        int[] framesLeft = {10};
        animation[0] = frameTime -> {
            if (--framesLeft[0] > 0) {
                Choreographer.getInstance().postFrameCallback(animation[0]);
            }
        };
        Choreographer.getInstance().postFrameCallback(animation[0]);
        // Each idle advances 20 ms, about one frame. Up to 20 rounds leave room for the 10
        // animation frames.
        for (int i = 0; i < 20 && framesLeft[0] > 0; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Pausing the main screen ends its FPS scene, which is what makes the monitor send the fps
        // event.
        main.pause();
        JsonObject fps = null;
        for (int i = 0; i < 100 && fps == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (JsonObject event : MonitorRoutes.monitorEvents()) {
                if (event.get("service").getAsString().equals("fps")) {
                    fps = event;
                }
            }
        }
        assertNotNull(fps);
        assertEquals(MainActivity.class.getName(), fps.get("scene").getAsString());
        // The check is at least 10 rather than exactly 10, because frames other than the
        // animation's may also be counted.
        assertTrue(fps.toString(), fps.get("frames").getAsInt() >= 10);
        assertTrue(fps.toString(), fps.getAsJsonArray("records").size() > 0);
    }

    /**
     * Counts every settings POST that StubServer has recorded, so only the difference across the
     * broadcast is meaningful.
     */
    private static int settingsRequests() {
        int count = 0;
        for (String request : StubServer.requests()) {
            if (request.startsWith("POST /monitor/appmonitor/v2/settings")) {
                count++;
            }
        }
        return count;
    }
}
