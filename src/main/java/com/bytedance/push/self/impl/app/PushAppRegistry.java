/*
 * Keeps the apps registered with the self push channel and talks to the push server for them.
 * addApp and removeApp post each app's JSON description to the register and unregister paths; a
 * successful registration arms a repeating alarm that starts BDPushService, and removing the last
 * app cancels it. onHeartBeat posts all apps, hands each returned message to the owning app's
 * handler unless its id was delivered before, saves the ids, and calls the listener when there are
 * no apps or the server reports unknown ones. The maps are not synchronized, so all calls belong
 * on one thread.
 */
package com.bytedance.push.self.impl.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.push.self.SelfPushMessageHandler;
import com.bytedance.push.self.impl.BDPushService;
import com.bytedance.push.self.impl.ExceptionReporter;
import com.bytedance.push.self.impl.IdCache;
import com.bytedance.push.self.impl.SelfPushLocalSettings;
import com.bytedance.push.self.impl.service.BDJobIntentService;
import com.bytedance.push.settings.SettingsManager;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The self push channel's link to the push server for the apps registered with BDPushService.
 * Adding an app registers it with the server (again only when it changed) and keeps a heartbeat
 * alarm that starts BDPushService; each heartbeat collects the messages the server holds for the
 * apps and hands each new one (by its id) to the app's SelfPushMessageHandler. An app the server no
 * longer knows stops the channel, and the listener then adds the apps again. Called on the push
 * service's handler thread.
 */
public class PushAppRegistry {
    private static final String TAG = "BDPush_Self";
    static final String HOST = "https://push.portal.example";
    /**
     * 15 × 60 × 1000 = 900000 ms, that is fifteen minutes between heartbeats.
     */
    static final long HEART_BEAT_INTERVAL = 15 * 60 * 1000L;
    private static final int MAX_MESSAGE_IDS = 100;

    /** Told that the channel stopped, so the apps should be added again. */
    public interface StopListener {
        void onStop();
    }

    private final long hostAppId;
    private final Context context;
    /**
     * Keyed by each app's getId; insertion order fixes the order of apps in a heartbeat body.
     */
    private final Map<Long, PushAppRecord> apps = new LinkedHashMap<>();
    /**
     * Last body the server accepted for each key; addApp skips an app whose body still matches.
     */
    private final Map<Long, String> registered = new LinkedHashMap<>();
    private final IdCache messageIds = new IdCache(MAX_MESSAGE_IDS);

    public PushAppRegistry(long hostAppId, Context context) {
        this.hostAppId = hostAppId;
        this.context = context;
        // Starts from the ids saved by earlier heartbeats.
        messageIds.loadIds(SettingsManager.obtain(context, SelfPushLocalSettings.class).getSelfPushMessageIds());
    }

    public void addApp(PushAppRecord app, Context context) {
        // One entry per app: the same app under another key (an earlier registration) is replaced.
        Iterator<PushAppRecord> iterator = apps.values().iterator();
        while (iterator.hasNext()) {
            PushAppRecord other = iterator.next();
            if (other.getId() != app.getId() && other.getAppId() == app.getAppId()
                    && other.getPackageName().equals(app.getPackageName())) {
                registered.remove(other.getId());
                iterator.remove();
            }
        }
        String body = describe(app).toString();
        // Example: adding the same app twice with unchanged fields finds its body here the second
        // time and returns without a request.
        if (body.equals(registered.get(app.getId()))) {
            return;
        }
        // The maps change only after the server answers success, so a failed post leaves the app
        // out and a later addApp tries again.
        try {
            post("/push/self/register/", body);
            apps.put(app.getId(), app);
            registered.put(app.getId(), body);
            // Arming again with the same PendingIntent replaces the existing alarm, so the next
            // heartbeat comes one full interval after this registration.
            scheduleHeartBeat(context);
            Logger.d(TAG, "registered " + app.getPackageName() + " with the push server");
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public void removeApp(long id, Context context) {
        PushAppRecord app = apps.remove(id);
        registered.remove(id);
        // Checked before the null test, so removing an unknown id still cancels the alarm when no
        // apps remain.
        if (apps.isEmpty()) {
            cancelHeartBeat(context);
        }
        if (app == null) {
            return;
        }
        try {
            // Local state is already cleared, so a failed unregister is only reported.
            post("/push/self/unregister/", describe(app).toString());
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public void onHeartBeat(Context context, StopListener listener) {
        // With nothing registered, no request is made and only the listener is called.
        if (apps.isEmpty()) {
            listener.onStop();
            return;
        }
        JSONObject reply;
        try {
            JSONObject body = new JSONObject();
            body.put("aid", hostAppId);
            JSONArray list = new JSONArray();
            for (PushAppRecord app : apps.values()) {
                list.put(describe(app));
            }
            body.put("apps", list);
            reply = post("/push/self/heartbeat/", body.toString());
        } catch (Exception e) {
            // A network error, a reply that is not JSON or a reply without success ends the
            // heartbeat here, with nothing delivered or saved.
            ExceptionReporter.report(e);
            return;
        }
        JSONObject data = reply.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray messages = data.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            // Messages are routed by "id" to the app registered under that key; an unknown key or
            // an entry that is not an object is skipped.
            PushAppRecord app = message != null ? apps.get(message.optLong("id")) : null;
            if (app != null) {
                deliver(context, app, message.optString("message_data"));
            }
        }
        // Saved once per heartbeat, after all deliveries, even when none was made.
        SettingsManager.obtain(context, SelfPushLocalSettings.class).setSelfPushMessageIds(messageIds.serializeIds());
        // Example: unknown [42] removes key 42 from registered but leaves app 42 in apps, so a
        // later addApp of it posts again; then the listener is called.
        JSONArray unknown = data.optJSONArray("unknown");
        if (unknown != null && unknown.length() > 0) {
            for (int i = 0; i < unknown.length(); i++) {
                registered.remove(unknown.optLong(i));
            }
            listener.onStop();
        }
    }

    public void stopAll() {
        // Clears local state only; nothing is posted to the server.
        apps.clear();
        registered.clear();
        cancelHeartBeat(context);
        Logger.d(TAG, "self push stopped");
    }

    /** Hands a message to the app's handler once: a message id seen before is dropped. */
    private void deliver(Context context, PushAppRecord app, String messageData) {
        IdCache.IdEntry entry = messageIds.new IdEntry();
        try {
            // message_data must be a JSON object with a numeric "id"; an empty or malformed string
            // is reported and the message dropped.
            entry.id = new JSONObject(messageData).getLong("id");
        } catch (JSONException e) {
            ExceptionReporter.report(e);
            return;
        }
        entry.timestamp = System.currentTimeMillis();
        if (messageIds.containsId(entry)) {
            return;
        }
        messageIds.addId(entry);
        // The handler gets the message_data text unchanged, as the intent extra of the same name.
        Intent work = new Intent().putExtra("message_data", messageData);
        work.setPackage(app.getPackageName());
        BDJobIntentService.enqueueWork(context, SelfPushMessageHandler.class, work);
    }

    /**
     * These seven keys make up the register, unregister and heartbeat bodies; addApp compares the
     * resulting text to spot changes.
     */
    private JSONObject describe(PushAppRecord app) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", app.getId());
            json.put("aid", app.getAppId());
            json.put("package", app.getPackageName());
            json.put("device_id", app.getDeviceId());
            json.put("install_id", app.getInstallId());
            json.put("channel", app.getChannel());
            json.put("push_enabled", app.isPushEnabled());
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return json;
    }

    /** Posts to the push server; a reply whose message is not "success" is an error. */
    private static JSONObject post(String path, String body) throws Exception {
        // The body is sent as UTF-8 bytes labelled as JSON.
        String answer = NetworkClient.getDefault().post(HOST + path, body.getBytes(StandardCharsets.UTF_8), false,
                "application/json; charset=utf-8", true);
        JSONObject reply = new JSONObject(answer);
        // Example: {"message":"fail"} throws IllegalStateException carrying the full reply; a
        // reply that is not JSON fails earlier, in the JSONObject constructor.
        if (!"success".equals(reply.optString("message"))) {
            throw new IllegalStateException("push server: " + answer);
        }
        return reply;
    }

    private static PendingIntent heartBeatIntent(Context context) {
        Intent intent = new Intent(context, BDPushService.class).putExtra("push_heart_beat", true);
        // The same intent and request code are used each time, so cancelHeartBeat matches the
        // alarm scheduleHeartBeat set; FLAG_IMMUTABLE is required on recent Android versions.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void scheduleHeartBeat(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed time counts deep sleep and wakes the device; the alarm is inexact, so the system
        // may shift it to batch alarms.
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + HEART_BEAT_INTERVAL, HEART_BEAT_INTERVAL, heartBeatIntent(context));
    }

    private static void cancelHeartBeat(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(heartBeatIntent(context));
    }
}
