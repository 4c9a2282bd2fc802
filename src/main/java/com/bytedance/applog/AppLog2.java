/*
 * Keeps all of the tracker's state in static fields, so every call site shares one tracker.
 * dispatcher is null until init and again after stop. Each method that needs it reads it once into
 * a local and does nothing, or returns a fallback, when it is null. Header contents come from
 * three sources merged by headerUpdater: the ab version, the common parameters and the values set
 * by the setters. The device ids are read from SharedPreferences on every call rather than cached.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.activator.EventDispatcher;
import com.bytedance.applog.collector.AppConfig;
import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.event.PageEvent;
import com.bytedance.mpaas.app.LaunchApplication;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AppLog facade: starts the tracker (device registration, header, event dispatcher), takes the
 * app's events and screens, and keeps the user, the common parameters and the data observers. The
 * device register ids are read from the device register's SharedPreferences ("" until the device
 * is registered).
 */
public final class AppLog2 {

    /**
     * One preferences file is shared by readId, setNewUserMode and isNewUser.
     */
    static final String DEVICE_REGISTER_PREFS = "device_register";

    /**
     * Null or empty means no ab_sdk_version is added, either to the header or to events.
     */
    private static volatile String abSdkVersion;

    /**
     * Read into a local before use, so a concurrent stop cannot null it between the check and the
     * call.
     */
    private static volatile EventDispatcher dispatcher;
    /**
     * The empty string, never null, stands for signed out; setUserId keeps it that way.
     */
    private static volatile String userId = "";
    private static volatile Account account;
    /**
     * A concurrent map, so putCommonParams can run while a header or URL is being built. It
     * rejects null keys and values, so a null in the caller's map throws.
     */
    private static final Map<String, String> commonParams = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists: each dispatch loop walks a snapshot, so a listener added during a
     * dispatch does not disturb the loop and is not called by it.
     */
    private static final List<AppLogListener> observers = new CopyOnWriteArrayList<>();
    private static final List<HeaderUpdater> headerUpdaters = new CopyOnWriteArrayList<>();
    private static final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private static final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    /** Values set through the setters below that every header carries. */
    private static final Map<String, Object> headerValues = new ConcurrentHashMap<>();
    private static volatile int httpMonitorPort;
    private static volatile boolean encryptEnabled;

    /**
     * Fills a header in a set order: the ab version, then the common parameters under custom, then
     * headerValues, then the added updaters. A later step therefore overwrites a key set by an
     * earlier one. A JSONException stops the tracker's own values part way, but the updaters still
     * run.
     */
    private static final HeaderUpdater headerUpdater = header -> {
        try {
            if (!TextUtils.isEmpty(abSdkVersion)) {
                header.put("ab_sdk_version", abSdkVersion);
            }
            if (!commonParams.isEmpty()) {
                header.put("custom", new JSONObject(commonParams));
            }
            for (Map.Entry<String, Object> value : headerValues.entrySet()) {
                header.put(value.getKey(), value.getValue());
            }
        } catch (JSONException ignored) {
        }
        for (HeaderUpdater updater : headerUpdaters) {
            updater.updateHeader(header);
        }
    };

    private AppLog2() {
    }

    /** Starts the device registration and the event dispatcher with this config. */
    public static synchronized void init(Context context, InitConfig config) {
        // The application context is cast to Application, so this must be called with a context
        // whose application context is one.
        Application app = (Application) context.getApplicationContext();
        DeviceRegisterManager.init(app);
        AppConfig appConfig = new AppConfig(app, config);
        // A second init replaces the dispatcher, and every later call reaches the new one.
        dispatcher = new EventDispatcher(app, appConfig, new HeaderBuilder(app, appConfig));
    }

    public static String getDeviceId() {
        return readId("device_id");
    }

    public static String getInstallId() {
        return readId("install_id");
    }

    /** The current session's id, or null before the tracker starts. */
    public static String getSessionId() {
        EventDispatcher it = dispatcher;
        // Null both before init and after stop.
        return it != null ? it.getSessionMonitor().getSessionId() : null;
    }

    public static void setAbSdkVersion(String version) {
        abSdkVersion = version;
    }

    public static String getUserId() {
        return userId;
    }

    /** The signed-in user (0 when signed out); a change starts the launch tasks again. */
    public static void setUserId(long id) {
        // Zero or a negative id means signed out and stores the empty string; id 42 stores "42".
        userId = id > 0 ? String.valueOf(id) : "";
        EventDispatcher it = dispatcher;
        if (it != null) {
            // Listeners are told only when a dispatcher exists; before init, the id is just
            // stored.
            it.onUserChanged(userId, it.getInitConfig().getOptions().getChannel());
        }
    }

    public static void setAccount(Account value) {
        account = value;
    }

    /** Parameters every batch header carries (under "custom"); override replaces those of the same name. */
    public static void putCommonParams(Map<String, String> params, boolean override) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (override) {
                commonParams.put(param.getKey(), param.getValue());
            } else {
                // Without override, an existing value stays: with a=1 stored, putting a=2 and b=3
                // leaves a=1 and b=3.
                commonParams.putIfAbsent(param.getKey(), param.getValue());
            }
        }
    }

    /** url with the app and device ids and the common parameters added to its query. */
    public static String addCommonParams(String url, boolean isApi) {
        // A null or empty url is returned as it came.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // Each add is skipped when the value is empty or the url already has that name in its
        // query. So a url that carries device_id=5 keeps 5, and ids that are still empty before
        // registration are left out.
        add(uri, builder, "device_id", getDeviceId());
        add(uri, builder, "iid", getInstallId());
        EventDispatcher it = dispatcher;
        // aid and channel are added only while a dispatcher exists.
        if (it != null) {
            InitConfig options = it.getInitConfig().getOptions();
            add(uri, builder, "aid", options.getAppId());
            add(uri, builder, "channel", options.getChannel());
        }
        add(uri, builder, "device_platform", "android");
        for (Map.Entry<String, String> param : commonParams.entrySet()) {
            add(uri, builder, param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    private static void add(Uri uri, Uri.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value) && uri.getQueryParameter(name) == null) {
            builder.appendQueryParameter(name, value);
        }
    }

    /** A named event with its parameters (a copy is kept). */
    public static void onEventV3(String event, JSONObject params) {
        JSONObject copy;
        try {
            // Copying through toString means later changes to the caller's object do not reach the
            // queued event, and the ab version goes into the copy only.
            copy = params != null ? new JSONObject(params.toString()) : new JSONObject();
            if (!TextUtils.isEmpty(abSdkVersion)) {
                copy.put("ab_sdk_version", abSdkVersion);
            }
        } catch (JSONException e) {
            // On a JSON error the event still goes out, with empty parameters.
            copy = new JSONObject();
        }
        // The event is queued before listeners hear of it, and each listener gets the same object
        // that was handed to the PageEvent.
        EventDispatcher.enqueue(new PageEvent(event, copy));
        for (EventListener listener : eventListeners) {
            listener.onEventV3(event, copy);
        }
    }

    public static void onEvent(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    // JSONObject.wrap turns Bundle values into JSON types; a key whose put throws
                    // is dropped and the rest are kept.
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        onEventV3(event, json);
    }

    /** An event in the old form, sent as a V3 event named by its tag with the other values as parameters. */
    public static void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        JSONObject params = new JSONObject();
        try {
            if (extJson != null) {
                for (java.util.Iterator<String> keys = extJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // extJson's keys go in first, so the four fixed fields below replace any of
                    // the same name; for example, a label inside extJson is lost.
                    params.put(key, extJson.get(key));
                }
            }
            params.put("category", category);
            params.put("label", label);
            params.put("value", value);
            params.put("ext_value", extValue);
        } catch (JSONException e) {
            // Any JSON error drops the whole event, so it is never sent.
            return;
        }
        onEventV3(tag, params);
    }

    /** The common parameters with the device register ids. */
    public static void fillParams(Map<String, String> params) {
        // NetworkParams' common parameters go in first, then the two ids overwrite any values with
        // the same names, even empty ones before registration.
        com.bytedance.frameworks.baselib.network.http.NetworkParams.putCommonParams(params, true);
        params.put("device_id", getDeviceId());
        params.put("install_id", getInstallId());
    }

    /** Stores the events waiting and sends what is stored. */
    public static void flush() {
        EventDispatcher it = dispatcher;
        if (it != null) {
            it.processEvents(null, true);
        }
    }

    public static HeaderUpdater getHeaderUpdater() {
        return headerUpdater;
    }

    /** A screen came to the front (hash tells apart two shown copies of one screen). */
    public static void onActivityResume(String page, int hash) {
        EventDispatcher it = dispatcher;
        if (it != null) {
            it.getSessionMonitor().onResume(page);
        }
    }

    public static void onActivityPause() {
        EventDispatcher it = dispatcher;
        if (it != null) {
            it.getSessionMonitor().onPause();
        }
    }

    /** The observer hears of the ids, at once when they are already known, and of the remote config. */
    public static void addListener(AppLogListener observer) {
        observers.add(observer);
        // The observer is added before the check, so one that gets ids now also hears every later
        // dispatch.
        String did = getDeviceId();
        if (!TextUtils.isEmpty(did)) {
            // No ssid is known at this point, so null is passed.
            observer.onIdLoaded(did, getInstallId(), null);
        }
    }

    /** The device register found the ids (stored, or just answered by the server). */
    public static void dispatchIdLoaded(String did, String iid, String ssid) {
        for (AppLogListener observer : observers) {
            observer.onIdLoaded(did, iid, ssid);
        }
    }

    /** The server answered the ids: changed tells whether they differ from the stored ones. */
    public static void dispatchRemoteIds(boolean changed, String oldDid, String did, String oldIid, String iid,
                                         String oldSsid, String ssid) {
        for (AppLogListener observer : observers) {
            // Every observer hears the raw answer, whether or not anything changed.
            observer.onRemoteIdGet(changed, oldDid, did, oldIid, iid, oldSsid, ssid);
            // a change of ids the device already had; the first ids are onIdLoaded's
            if (changed && !TextUtils.isEmpty(oldDid)) {
                observer.onIdChanged(did, iid);
            }
        }
    }

    public static void dispatchRemoteConfig(boolean success, JSONObject config) {
        for (AppLogListener observer : observers) {
            observer.onRemoteConfigGet(success, config);
        }
    }

    public static String getAppIdString() {
        EventDispatcher it = dispatcher;
        return it != null ? it.getInitConfig().getOptions().getAppId() : "";
    }

    public static String getOpenUdid() {
        // Gives the empty string before the tracker starts or when the header has no openudid.
        return (String) getHeaderValue("openudid", "");
    }

    public static String getClientUdid() {
        return (String) getHeaderValue("clientudid", "");
    }

    /** A value of the header the tracker sends, or fallback before it starts or when the header lacks it. */
    public static Object getHeaderValue(String key, Object fallback) {
        JSONObject header = getHeaderCopy();
        // opt gives null for a missing key, which then falls through to fallback.
        Object value = header != null ? header.opt(key) : null;
        return value != null ? value : fallback;
    }

    /** A copy of the header the tracker sends, or null before it starts. */
    public static JSONObject getHeaderCopy() {
        EventDispatcher it = dispatcher;
        return it != null ? com.bytedance.applog.util.JsonUtil.copy(it.getHeaderProvider().getHeader()) : null;
    }

    /** Runs the activation (and the flush of what is stored) now. */
    public static void activate() {
        EventDispatcher it = dispatcher;
        if (it != null) {
            it.scheduleFlush(true);
        }
    }

    /** The tracker stops: later calls reach no dispatcher. */
    public static void stop() {
        // After this, getSessionId returns null, getAppIdString returns "", and flush, activate
        // and the screen calls do nothing until init runs again.
        dispatcher = null;
    }

    public static boolean isRegistered() {
        // Both ids must be non-empty, and readId gives "" for each until the device register has
        // stored them.
        return !TextUtils.isEmpty(getDeviceId()) && !TextUtils.isEmpty(getInstallId());
    }

    public static Context getContext() {
        return LaunchApplication.getAppContext();
    }

    /** Each updater may change the header after the tracker's own values are in. */
    public static void addHeaderUpdater(HeaderUpdater updater) {
        headerUpdaters.add(updater);
    }

    /** The listener hears of every event sent. */
    public static void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public static void clearListeners() {
        // Only the data observers are removed; header updaters, event listeners and session
        // listeners stay.
        observers.clear();
    }

    public static void addSessionListener(SessionListener listener) {
        sessionListeners.add(listener);
    }

    public static void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    /** A session started (the session monitor tells). */
    public static void dispatchSessionStart(long time, String sessionId) {
        for (SessionListener listener : sessionListeners) {
            listener.onSessionStart(time, sessionId);
        }
    }

    /** An event of its own queue (a misc log). */
    public static void recordMisc(String queueName, JSONObject params) {
        EventDispatcher.enqueue(new PageEvent(queueName, com.bytedance.applog.util.JsonUtil.copy(params)));
    }

    public static void setHttpMonitorPort(int port) {
        httpMonitorPort = port;
    }

    public static int getHttpMonitorPort() {
        return httpMonitorPort;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void setUserAgent(String userAgent) {
        putHeaderValue("user_agent", userAgent);
    }

    public static void setGoogleAid(String googleAid) {
        putHeaderValue("google_aid", googleAid);
    }

    public static void setAppTrack(JSONObject appTrack) {
        putHeaderValue("app_track", appTrack);
    }

    public static void setLanguageAndRegion(String language, String region) {
        putHeaderValue("app_language", language);
        putHeaderValue("app_region", region);
    }

    public static void setCustomHeader(Map<String, Object> values) {
        for (Map.Entry<String, Object> value : values.entrySet()) {
            putHeaderValue(value.getKey(), value.getValue());
        }
    }

    private static void putHeaderValue(String key, Object value) {
        // A null value removes the key, so calling a setter with null takes that field back out of
        // the header.
        if (value != null) {
            headerValues.put(key, value);
        } else {
            headerValues.remove(key);
        }
    }

    /** New user mode: the device is treated as a new user's. */
    public static void setNewUserMode(Context context, boolean enabled) {
        // apply writes in the background, but SharedPreferences updates its in-memory copy at
        // once, so isNewUser sees the change immediately.
        context.getSharedPreferences(DEVICE_REGISTER_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("new_user_mode", enabled).apply();
    }

    public static boolean isNewUser(Context context) {
        return context.getSharedPreferences(DEVICE_REGISTER_PREFS, Context.MODE_PRIVATE)
                .getBoolean("new_user_mode", false);
    }

    private static String readId(String key) {
        // Read on every call, so ids that the device register saves show up without any call here.
        return LaunchApplication.getAppContext()
                .getSharedPreferences(DEVICE_REGISTER_PREFS, Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
