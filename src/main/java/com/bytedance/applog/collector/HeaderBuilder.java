/*
 * Builds one shared header JSONObject when constructed, from the package info, the build, the
 * locale, the display and the device identifiers that DeviceInfoCollector adds, then hands it to
 * the RegisterCore singleton. Later calls change that same object under the builder's lock:
 * getHeader refreshes the ids, update sets the user, channel and state, and applyPreset adds
 * preset values. The log settings and the last run's version code are kept in shared preferences,
 * and new log settings collect the device part again.
 */
package com.bytedance.applog.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.applog.AppLog2;
import com.bytedance.applog.InitConfig;
import com.ss.android.deviceregister.registration.RegisterCore;
import com.ss.android.deviceregister.ProviderFactory;
import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the header that the device registration and every batch carry: the app, the device (with
 * DeviceInfoCollector's identifiers) and the current ids, user and app state. The log settings that
 * the launch task fetches decide whether SIM serials are collected ("collect_sim_serial").
 */
public class HeaderBuilder {
    private static final String PREFS = "applog_header";

    private final Context context;
    private final AppConfig config;
    private final SharedPreferences prefs;
    private final JSONObject header = new JSONObject();
    private final RegisterCore registrar;
    private final DeviceInfoProvider udidProvider;
    /**
     * Read before the constructor saves the current version code, so it holds the previous run's
     * value.
     */
    private final int lastVersionCode;
    /**
     * Volatile, because setLogSettings replaces it outside the lock while isSimEnabled reads it.
     */
    private volatile JSONObject logSettings;
    /**
     * True only when build or setLogSettings got every required device part; isReady also needs a
     * device id.
     */
    private boolean ready;

    public HeaderBuilder(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.udidProvider = ProviderFactory.getProvider(context);
        this.registrar = RegisterCore.getInstance();
        this.lastVersionCode = prefs.getInt("version_code", 0);
        String saved = prefs.getString("log_settings", null);
        try {
            // Saved settings that cannot be parsed give an empty object, so isSimEnabled is then
            // false.
            logSettings = saved != null ? new JSONObject(saved) : new JSONObject();
        } catch (JSONException e) {
            logSettings = new JSONObject();
        }
        // logSettings is loaded first, because the collector is given this builder and
        // isSimEnabled reads logSettings.
        build();
        // Saved only after lastVersionCode was read, so the next run sees this run's code.
        prefs.edit().putInt("version_code", getVersionCode()).apply();
        registrar.setHeader(header);
    }

    private synchronized void build() {
        InitConfig options = config.getOptions();
        try {
            header.put("aid", options.getAppId());
            // An empty channel falls back to the app key; a channel of "" with app key "k1" gives
            // channel "k1".
            put(header, "channel", !TextUtils.isEmpty(options.getChannel()) ? options.getChannel() : options.getAppKey());
            put(header, "package", context.getPackageName());
            // NameNotFoundException here leaves the header partly filled and ready false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put(header, "app_version", info.versionName);
            header.put("version_code", info.versionCode);
            header.put("os", "android");
            put(header, "os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            put(header, "device_model", Build.MODEL);
            put(header, "device_brand", Build.BRAND);
            put(header, "device_manufacturer", Build.MANUFACTURER);
            put(header, "language", Locale.getDefault().getLanguage());
            put(header, "region", Locale.getDefault().getCountry());
            // Whole hours from the raw offset, without daylight saving; 28,800,000 ms gives 8, and
            // a +5:30 zone gives 5.
            header.put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Written as height x width, for example 1920x1080 on a portrait screen 1080 px wide.
            put(header, "resolution", metrics.heightPixels + "x" + metrics.widthPixels);
            header.put("density_dpi", metrics.densityDpi);
            header.put("sdk_version", "stand-in");
            // Runs on the header built so far; ready is false when a required device part failed.
            ready = new DeviceInfoCollector(context, this).collect(header);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            ready = false;
        }
    }

    /** The header with the current ids; callers copy it before changing it. */
    public synchronized JSONObject getHeader() {
        try {
            // Both ids are read again on every call, and an empty id is not written.
            put(header, "device_id", AppLog2.getDeviceId());
            put(header, "install_id", AppLog2.getInstallId());
        } catch (JSONException e) {
            return null;
        }
        return header;
    }

    public RegisterCore getRegistrar() {
        return registrar;
    }

    public DeviceInfoProvider getUdidProvider() {
        return udidProvider;
    }

    /** The header is built and carries the registered device id. */
    public synchronized boolean isReady() {
        // Example: a header that is built but has no device id yet still gives false.
        return ready && getRegisterStatus() != 0;
    }

    /** 0 until the device is registered, then 1. */
    public int getRegisterStatus() {
        return TextUtils.isEmpty(AppLog2.getDeviceId()) ? 0 : 1;
    }

    /** The preset values go into the header, over any of the same name. */
    public synchronized void applyPreset(JSONObject preset) {
        for (Iterator<String> keys = preset.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                // Preset values replace built values with the same key, such as a custom
                // "channel".
                header.put(key, preset.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized boolean updateUser(String user) {
        return update("user_unique_id", user);
    }

    public synchronized boolean updateChannel(String channel) {
        return update("channel", channel);
    }

    public synchronized boolean updateState(String state) {
        return update("app_state", state);
    }

    private boolean update(String key, String value) {
        // optString with a null default makes an absent key equal a null value: clearing a user
        // that was never set returns false and changes nothing.
        if (TextUtils.equals(header.optString(key, null), value)) {
            // false tells the caller the header is unchanged.
            return false;
        }
        try {
            if (value == null) {
                header.remove(key);
            } else {
                header.put(key, value);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public int getVersionCode() {
        return header.optInt("version_code");
    }

    /** The version code the app had the last time it ran (0 on the first run). */
    public int getLastVersionCode() {
        return lastVersionCode;
    }

    public synchronized void clearTrace() {
        header.remove("trace_id");
    }

    public boolean isSimEnabled() {
        return logSettings.optBoolean("collect_sim_serial");
    }

    /** Keeps the log settings the server answered and collects the device info again by them. */
    public void setLogSettings(JSONObject settings) {
        logSettings = settings;
        // Saved so the next process builds its header with these settings from the start.
        prefs.edit().putString("log_settings", settings.toString()).apply();
        synchronized (this) {
            // Removed first, so settings that turn SIM collection off leave no serial behind from
            // the earlier collection.
            header.remove("sim_serial_number");
            // Done under the builder's lock, so getHeader never sees the device part half
            // collected.
            ready = new DeviceInfoCollector(context, this).collect(header);
        }
    }

    /** Puts a value that is not empty. */
    public static void put(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
