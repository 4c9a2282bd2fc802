/*
 * Walks the sign-in flow with real screens and reads back what AnalyticsRoutes recorded.
 * InputMobileActivity is filled in and its next button clicked, the captcha screen is started from
 * the captured intent and given the code StubServer sent, and the test polls until a login_result
 * event appears. describe turns each stored event into a short label so that the order of page and
 * login events can be compared. Every header is checked for the device id and for the absence of a
 * SIM serial. Because the first device registration fails on purpose, the last part checks that
 * exactly one activation still goes out.
 */
package com.bytedance.mpaas.bdtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.account.ui.InputCaptchaActivity;
import com.bytedance.bdoligame.account.ui.InputMobileActivity;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AnalyticsRoutes;
import stubserver.StubServer;

/**
 * Opening the sign-in screens sends their page events and signing in its events; the stand-in
 * server has them in the order they happened, in batches whose header carries the device id and,
 * with the log setting off, no SIM serial; the first launch sends one activation, also when the
 * device register answers after the launch's batch is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
        // The device register refuses its first request, so the ids arrive after the launch's
        // batch is stored and the tracker's network thread starts late.
        StubServer.failNext("/service/2/device_register", 500);
    }

    private static void passTime() throws InterruptedException {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Page events become show or leave followed by the simple class name, v3 events become their
     * event name, and any other event keeps its tag.
     */
    private static String describe(JsonObject event) {
        String tag = event.get("tag").getAsString();
        if (tag.equals("page")) {
            String page = event.get("page_key").getAsString();
            // For example, page_key a.b.InputMobileActivity with is_resume true yields "show
            // InputMobileActivity".
            return (event.get("is_resume").getAsBoolean() ? "show " : "leave ") + page.substring(page.lastIndexOf('.') + 1);
        }
        return tag.equals("event_v3") ? event.get("event").getAsString() : tag;
    }

    @Test
    public void screensAndSignInReachTheServerInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860012345678901234");
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);

        ActivityController<InputMobileActivity> inputController = Robolectric.buildActivity(InputMobileActivity.class).setup();
        InputMobileActivity input = inputController.get();
        ((EditText) input.findViewById(R.id.mobile_number)).setText("13800000001");
        input.findViewById(R.id.next).performClick();
        Intent toCaptcha = null;
        // The next activity is started only after the request behind the click completes, so the
        // intent is polled while time passes.
        for (int i = 0; i < 100 && toCaptcha == null; i++) {
            passTime();
            toCaptcha = shadowOf(input).getNextStartedActivity();
        }
        // Pausing the first screen before the captcha screen is built places its leave event
        // between the two show events.
        inputController.pause();
        InputCaptchaActivity captcha = Robolectric.buildActivity(InputCaptchaActivity.class, toCaptcha).setup().get();
        ((EditText) captcha.findViewById(R.id.captcha)).setText(StubServer.sentCode("13800000001"));

        List<String> seen = new ArrayList<>();
        // seen is rebuilt from all stored events on every pass, so it always reflects the server's
        // full order, not only the new arrivals.
        for (int i = 0; i < 300 && !seen.contains("login_result"); i++) {
            passTime();
            seen.clear();
            for (JsonObject event : AnalyticsRoutes.events()) {
                seen.add(describe(event));
            }
        }
        // The launch batch must come first even though the device register answered late.
        assertEquals("launch", seen.get(0));
        // retainAll keeps the chosen labels in server order and drops the others, such as launch.
        // Duplicates would remain and fail the comparison.
        List<String> order = new ArrayList<>(seen);
        order.retainAll(List.of("show InputMobileActivity", "leave InputMobileActivity", "show InputCaptchaActivity",
                "login_request", "login_result"));
        assertEquals(List.of("show InputMobileActivity", "leave InputMobileActivity", "show InputCaptchaActivity",
                "login_request", "login_result"), order);

        String did = tracker.getDeviceId();
        assertFalse(did.isEmpty());
        for (JsonObject event : AnalyticsRoutes.events()) {
            JsonObject header = event.getAsJsonObject("header");
            assertEquals(did, header.get("device_id").getAsString());
            // Although the permission and the serial are set, this class never turns the log
            // setting on, so no header may carry the serial.
            assertFalse(header.has("sim_serial_number"));
            assertTrue(event.has("session_id"));
        }

        // The first launch sends one activation, with the registered device's id.
        for (int i = 0; i < 100 && AnalyticsRoutes.activations().isEmpty(); i++) {
            passTime();
        }
        // Keeps time passing after the first activation arrives, so a second activation, if one
        // were sent, would be counted by the size check.
        for (int i = 0; i < 20; i++) {
            passTime();
        }
        assertEquals(1, AnalyticsRoutes.activations().size());
        assertEquals(did, AnalyticsRoutes.activations().get(0).get("device_id").getAsString());
    }
}
