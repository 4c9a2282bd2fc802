package com.bytedance.mpaas.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import sdk.core.push.PushManager;
import stubserver.PushRoutes;
import stubserver.StubServer;

/** PushInitTask sets push up at start; once the device has its ids the app registers with the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushInitTest {

    @Test
    public void pushSetUpAtStartRegistersTheAppOnceTheDeviceHasItsIds() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(PushManager.getInstance().getConfig());
        assertEquals(3239, PushManager.getInstance().getConfig().aid);

        // The device register keeps the ids and AppLog tells its listeners.
        app.getSharedPreferences("device_register", Context.MODE_PRIVATE).edit()
                .putString("device_id", "70001").putString("install_id", "80001").commit();
        PushInitializer.INSTANCE.onIdLoaded("70001", "80001", "");

        List<JsonObject> registrations = PushRoutes.registrations();
        for (int i = 0; i < 100 && registrations.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            registrations = PushRoutes.registrations();
        }
        assertEquals(1, registrations.size());
        JsonObject registration = registrations.get(0);
        assertEquals("70001", registration.get("device_id").getAsString());
        assertEquals("80001", registration.get("install_id").getAsString());
        assertEquals(3239, registration.get("aid").getAsInt());
        assertEquals(app.getPackageName(), registration.get("package").getAsString());
        assertTrue(registration.get("push_enabled").getAsBoolean());
    }
}
