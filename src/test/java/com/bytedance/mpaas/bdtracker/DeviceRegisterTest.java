/*
 * Follows the device ids through the app. StubServer starts before the app so that its start-up
 * registration is recorded, and the test waits for the tracker to obtain a device id. It then
 * checks the registration body, that a feed request carries both ids as query parameters, and that
 * an event batch header carries the SIM serial, because the log setting served at start turns that
 * on. Every wait pairs a real sleep for worker threads with advancing the Robolectric main looper.
 */
package com.bytedance.mpaas.bdtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.bdoligame.feed.model.AllCategoryInfo;
import com.bytedance.bdoligame.feed.net.FeedNetUtils;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AnalyticsRoutes;
import stubserver.DeviceRoutes;
import stubserver.StubServer;

/**
 * The first start registers the device (E31); later requests carry its ids in their common
 * parameters; with the log setting on, event batches carry the SIM serial.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {

    @BeforeClass
    public static void startServer() {
        // Before the app starts, so its registration at start reaches the stand-in server.
        StubServer.start();
        // Must be set before the app asks for its log settings at start, or SIM serial collection
        // stays off.
        AnalyticsRoutes.setLogSetting("collect_sim_serial", new JsonPrimitive(true));
    }

    /** Lets the tracker's threads work while the (Robolectric) clock moves on by 100 ms. */
    private static void passTime() throws InterruptedException {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstStartRegistersAndLaterRequestsCarryTheIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the serial are in place before the next batch, so the tracker can
        // read the serial when it builds that batch's header.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860012345678901234");
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        // Up to 200 rounds of passTime, each made of 20 ms of real time and 100 ms of looper time.
        for (int i = 0; i < 200 && tracker.getDeviceId().isEmpty(); i++) {
            passTime();
        }
        String did = tracker.getDeviceId();
        String iid = tracker.getInstallId();
        assertFalse(did.isEmpty());
        assertFalse(iid.isEmpty());
        List<JsonObject> devices = DeviceRoutes.devices();
        // There is only one registration, so later requests reuse the ids instead of registering
        // again.
        assertEquals(1, devices.size());
        assertEquals(did, devices.get(0).get("device_id").getAsString());
        assertEquals(iid, devices.get(0).get("install_id").getAsString());
        assertEquals("android", devices.get(0).getAsJsonObject("header").get("os").getAsString());

        // A one-slot array lets the anonymous listener write its result: the info object on
        // success, or the error text otherwise.
        Object[] done = new Object[1];
        FeedNetUtils.fetchCategories(new FeedNetUtils.CategoriesListener() {
            @Override
            public void onSuccess(AllCategoryInfo info) {
                done[0] = info;
            }

            @Override
            public void onError(String message) {
                done[0] = message;
            }
        });
        for (int i = 0; i < 100 && done[0] == null; i++) {
            passTime();
        }
        assertTrue(done[0] instanceof AllCategoryInfo);
        String request = null;
        // Keeps the last matching request line, so if the request was sent more than once, the
        // latest one is checked.
        for (String line : StubServer.requests()) {
            if (line.startsWith("GET /aoligame/homepage/categories")) {
                request = line;
            }
        }
        assertTrue(request, request.contains("device_id=" + did));
        assertTrue(request, request.contains("iid=" + iid));

        // The log settings answered at start turn SIM serial collection on: the next batch's header has it.
        AppLogEvents.sendEvent("sim_check", null);
        JsonObject header = null;
        // Each pass keeps the header of the last stored event, so the loop ends as soon as any
        // event has arrived.
        for (int i = 0; i < 200 && header == null; i++) {
            passTime();
            for (JsonObject event : AnalyticsRoutes.events()) {
                header = event.getAsJsonObject("header");
            }
        }
        // sim_serial_number is an array of objects; the value in its first entry must equal the
        // serial set on the telephony shadow.
        assertEquals("89860012345678901234", header.getAsJsonArray("sim_serial_number").get(0).getAsJsonObject()
                .get("sim_serial_number").getAsString());
    }
}
