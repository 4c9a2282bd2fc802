/*
 * Exercises the app's own push channel through Android components. Stored ids plus
 * PushInitializer.onIdLoaded register the device with PushRoutes, a message is queued on the
 * server, and the saved heartbeat alarm intent is fed to BDPushService. The service intent started
 * for SelfPushMessageHandler carries the message, and the test runs that handler to get a
 * notification keyed by the message id. The same heartbeat intent is replayed for later messages
 * to show that a repeated id is not passed on, and unregistering through SelfPushAdapter must
 * empty the server's registrations.
 */
package com.bytedance.push.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.mpaas.push.PushInitializer;
import com.bytedance.push.self.impl.BDPushService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.PushRoutes;
import stubserver.StubServer;

/**
 * The app's own push channel: registered with BDPushService and the push server, a heartbeat
 * collects the message the server holds and the message handler shows it, once: a message repeated
 * after others is not shown again; unregistering takes the app off the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPushChannelTest {

    /**
     * Waits up to 100 rounds of 50 ms, running the main looper's due tasks each time. It does not
     * fail on timeout, so callers assert afterwards.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Drains the started-service queue until an intent for the given class appears, consuming and
     * discarding intents for other services along the way. It returns null on timeout.
     */
    private static Intent awaitStarted(Application app, Class<?> service) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aMessageFromThePushServerReachesTheAppThroughTheHeartbeat() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the stored ids are in place before the registration
        // below starts.
        app.getSharedPreferences("device_register", Context.MODE_PRIVATE).edit()
                .putString("device_id", "70002").putString("install_id", "80002").commit();
        PushInitializer.INSTANCE.onIdLoaded("70002", "80002", "");
        await(() -> !PushRoutes.registrations().isEmpty());
        assertEquals(1, PushRoutes.registrations().size());

        JsonObject message = JsonParser.parseString(
                "{\"id\":601,\"title\":\"申请通过\",\"text\":\"你的测试申请已通过\",\"open_url\":\"aoli://detail/gameDetail?id=1003\"}")
                .getAsJsonObject();
        // The assertion expects send to return 1 with the single device registered.
        assertEquals(1, PushRoutes.send("70002", message));

        // The heartbeat alarm goes off and starts the push service.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // The alarm's PendingIntent holds the saved intent, and building BDPushService with it
        // below does what the alarm firing would do.
        Intent heartbeat = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertTrue(heartbeat.getBooleanExtra("push_heart_beat", false));
        Robolectric.buildService(BDPushService.class, heartbeat).create().startCommand(0, 1);

        Intent work = awaitStarted(app, SelfPushMessageHandler.class);
        // The handler receives the message as a JSON string identical to the one sent.
        assertEquals(message.toString(), work.getStringExtra("message_data"));
        Robolectric.buildService(SelfPushMessageHandler.class, work).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is keyed by the message id, 601.
        await(() -> shadowOf(manager).getNotification(601) != null);
        Notification shown = shadowOf(manager).getNotification(601);
        assertEquals("申请通过", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Three other messages come, then the first again and a new one, each with its own
        // heartbeat: the repeat is dropped, the new one reaches the handler and is shown.
        for (int id : new int[]{602, 603, 604, 601, 605}) {
            JsonObject next = id == 601 ? message : JsonParser.parseString(
                    "{\"id\":" + id + ",\"title\":\"消息" + id + "\",\"text\":\"新消息\"}").getAsJsonObject();
            assertEquals(1, PushRoutes.send("70002", next));
            // Advances the main looper by one second before each heartbeat.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Robolectric.buildService(BDPushService.class, heartbeat).create().startCommand(0, 1);
            // If the repeated 601 had been started, the next awaitStarted would return its intent
            // first and the message_data check for 605 would fail; this is how the drop is
            // detected.
            if (id != 601) {
                work = awaitStarted(app, SelfPushMessageHandler.class);
                assertEquals(next.toString(), work.getStringExtra("message_data"));
            }
        }
        // Only the last intent, for 605, is run through the handler, so 605 is the only new
        // notification expected.
        Robolectric.buildService(SelfPushMessageHandler.class, work).create().startCommand(0, 1);
        await(() -> shadowOf(manager).getNotification(605) != null);
        assertEquals("消息605", shadowOf(manager).getNotification(605).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        new SelfPushAdapter().unregisterPush(app, SelfPushAdapter.getMyselfPush());
        // The empty list is polled for, then asserted, because await does not fail on its own.
        await(() -> PushRoutes.registrations().isEmpty());
        assertTrue(PushRoutes.registrations().isEmpty());
    }
}
