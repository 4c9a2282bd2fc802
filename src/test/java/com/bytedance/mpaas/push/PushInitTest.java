/*
 * Follows push registration across a change of device ids. After sign-in, the test waits for a
 * registration keyed by the current device id and checks its fields and the register_push monitor
 * event. It then forces a garbage collection, makes DeviceRoutes forget its devices and asks the
 * device register to update, so the server hands out new ids and push must register again under
 * them. The PushMonitor log count taken before the change is the baseline: more lines must be
 * logged afterwards, and the monitor server must hold exactly as many push events as lines logged.
 * Finally, thirty minutes of looper time must produce a push_duration event.
 */
package com.bytedance.mpaas.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.applog.AppLog2;
import com.bytedance.bdoligame.detail.EnlistTest;
import com.google.gson.JsonObject;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sdk.core.push.PushManager;
import stubserver.DeviceRoutes;
import stubserver.MonitorRoutes;
import stubserver.PushRoutes;
import stubserver.StubServer;

/**
 * PushInitTask sets push up at start; once the device has its ids the app registers with the push
 * server, and again under new ids when the device register hands out new ones; push's monitor events
 * reach the monitor server, every one, also after a garbage collection, and so does push's running time.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInitTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Returns the first push registration whose device_id matches, or null if none has arrived
     * yet.
     */
    private static JsonObject registrationOf(String did) {
        for (JsonObject registration : PushRoutes.registrations()) {
            if (registration.get("device_id").getAsString().equals(did)) {
                return registration;
            }
        }
        return null;
    }

    /**
     * Returns the first push_named_event whose category name matches, or null.
     */
    private static JsonObject pushEvent(String name) {
        for (JsonObject event : MonitorRoutes.monitorEvents()) {
            if (event.get("service").getAsString().equals("push_named_event")
                    && name.equals(event.getAsJsonObject("category").get("name").getAsString())) {
                return event;
            }
        }
        return null;
    }

    /** The push monitor's events (channel registrations and errors) kept on the monitor server. */
    private static long pushMonitorEvents() {
        // Counts both service names. matches must cover the whole service string, so names that
        // merely contain these words are not counted.
        return MonitorRoutes.monitorEvents().stream().filter(event ->
                event.get("service").getAsString().matches("push_named_event|push_monitor_event")).count();
    }

    /**
     * Unlike the helpers in the other classes, this one fails the test if the condition is still
     * false after 300 rounds of 20 ms real time and 100 ms looper time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pushRegistersUnderTheDeviceIdsAndAgainUnderNewOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(PushManager.getInstance().getConfig());
        // The config is already present before sign-in, with the same aid value that AppInfo reads
        // from the manifest.
        assertEquals(3239, PushManager.getInstance().getConfig().aid);
        EnlistTest.launchAndSignIn("13800000001");

        await(() -> !AppLog2.getDeviceId().isEmpty() && registrationOf(AppLog2.getDeviceId()) != null);
        String oldDid = AppLog2.getDeviceId();
        JsonObject registration = registrationOf(oldDid);
        assertEquals(AppLog2.getInstallId(), registration.get("install_id").getAsString());
        assertEquals(3239, registration.get("aid").getAsInt());
        assertEquals(app.getPackageName(), registration.get("package").getAsString());
        assertTrue(registration.get("push_enabled").getAsBoolean());

        // Push's monitor events (the channel's registration) reach the monitor server as the app's custom events.
        await(() -> pushEvent("register_push") != null);
        assertTrue(pushEvent("register_push").getAsJsonObject("category").has("channel"));

        // After a garbage collection, the server hands the device new ids when it registers again.
        WeakReference<Object> collected = new WeakReference<>(new Object());
        // Loops until the weak reference is cleared, which shows that a collection has actually
        // run, since a single System.gc call does not guarantee one.
        while (collected.get() != null) {
            System.gc();
            Thread.sleep(10);
        }
        // The baseline is taken after the collection and before the new registration, so the later
        // wait needs lines logged after this point.
        int logged = ShadowLog.getLogsForTag("PushMonitor").size();
        DeviceRoutes.forgetDevices();
        // With the devices forgotten, this update makes the server issue new ids instead of
        // returning the old ones.
        DeviceRegisterManager.updateDeviceInfo();
        await(() -> !AppLog2.getDeviceId().equals(oldDid) && registrationOf(AppLog2.getDeviceId()) != null);
        assertNotEquals(oldDid, AppLog2.getDeviceId());
        assertEquals(AppLog2.getInstallId(), registrationOf(AppLog2.getDeviceId()).get("install_id").getAsString());
        // Each registration and error the push monitor logged, before and after, has its event kept on the monitor server.
        await(() -> ShadowLog.getLogsForTag("PushMonitor").size() > logged
                && pushMonitorEvents() == ShadowLog.getLogsForTag("PushMonitor").size());
        // Push's running time is reported each half hour, also after the collection.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        // The 30 minutes of main-looper time advanced just above must trigger the periodic
        // duration report.
        await(() -> MonitorRoutes.monitorEvents().stream()
                .anyMatch(event -> event.get("service").getAsString().equals("push_duration")));
    }
}
