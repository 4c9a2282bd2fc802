package com.ss.android.deviceregister.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.applog.AppLog2;
import com.bytedance.common.utility.NetworkClient;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.EventListener;
import com.ss.android.deviceregister.ProviderFactory;
import com.ss.android.deviceregister.base.DataListener;
import com.ss.android.deviceregister.base.PreferenceNames;
import com.ss.android.deviceregister.base.SettingsListener;
import com.ss.android.deviceregister.base.UdidStore;
import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Registers the device with the device register server (E31): the header goes up, the server
 * answers the device id and install id, which are kept in the "device_register" preferences and
 * handed to the listeners and AppLog's data observers. A device with stored ids is not registered
 * again unless asked (updateDeviceInfo, refresh, report). The request runs on the handler the
 * tracker gives (its worker thread) and is tried again later, with growing waits, when it fails or
 * the app's HTTP client is not set up yet.
 */
public class RegisterCore {
    private static final String REGISTER_URL = "https://register.example/service/2/device_register/";
    private static final long FIRST_RETRY = 1000L;
    private static final long LONGEST_RETRY = 60_000L;

    private static volatile RegisterCore instance;
    private static volatile DataListener registerListener;
    private static volatile EventListener eventListener;
    private static volatile SettingsListener settingsListener;

    private final Context context;
    private final SharedPreferences prefs;
    private volatile Handler handler;
    private volatile JSONObject header;
    private volatile String customParam;
    private boolean force;
    private boolean loadedReported;
    private long retryWait = FIRST_RETRY;
    private final Runnable registerJob = this::register;

    public RegisterCore(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PreferenceNames.getDeviceInfoPrefsName(), Context.MODE_PRIVATE);
        instance = this;
    }

    /** The core the device register made last, or null before its init. */
    public static RegisterCore getInstance() {
        return instance;
    }

    /** The header sent with the registration (kept by reference, so it stays current). */
    public void setHeader(JSONObject header) {
        this.header = header;
        schedule(0);
    }

    /** The thread the registration runs on; it starts there. */
    public void setHandler(Handler handler) {
        this.handler = handler;
        schedule(0);
    }

    private void schedule(long delay) {
        Handler h = handler;
        if (h != null && header != null) {
            h.removeCallbacks(registerJob);
            h.postDelayed(registerJob, delay);
        }
    }

    private synchronized void again() {
        force = true;
        retryWait = FIRST_RETRY;
        schedule(0);
    }

    private void register() {
        String oldDid = getDeviceId();
        String oldIid = getInstallId();
        boolean forced;
        synchronized (this) {
            if (!force && !TextUtils.isEmpty(oldDid) && !TextUtils.isEmpty(oldIid)) {
                if (!loadedReported) {
                    loadedReported = true;
                    AppLog2.dispatchIdLoaded(oldDid, oldIid, null);
                }
                return;
            }
            forced = force;
            force = false;
        }
        // In strict mode nothing is sent before the header holds the device identifiers; it is tried again later.
        NetworkClient client = DeviceConfig.isStrictMode() && (TextUtils.isEmpty(header.optString("openudid"))
                || TextUtils.isEmpty(header.optString("clientudid"))) ? null : NetworkClient.getDefault();
        String did = null;
        String iid = null;
        if (client != null) {
            try {
                JSONObject sent = new JSONObject(header.toString());
                for (String key : DeviceConfig.getBlockedKeys()) {
                    sent.remove(key);
                }
                if (!TextUtils.isEmpty(customParam)) {
                    sent.put("custom_param", customParam);
                }
                JSONObject body = new JSONObject().put("magic_tag", "ss_app_log").put("header", sent)
                        .put("_gen_time", System.currentTimeMillis());
                JSONObject answer = new JSONObject(client.post(REGISTER_URL, body.toString().getBytes(StandardCharsets.UTF_8),
                        false, "application/json; charset=utf-8", true));
                did = answer.optString("device_id");
                iid = answer.optString("install_id");
            } catch (Exception e) {
                did = null;
            }
        }
        EventListener events = eventListener;
        if (TextUtils.isEmpty(did) || TextUtils.isEmpty(iid)) {
            if (client != null && events != null) {
                events.onDeviceRegisterEvent("device_register", false);
            }
            long wait;
            synchronized (this) {
                force |= forced;
                wait = retryWait;
                retryWait = Math.min(retryWait * 2, LONGEST_RETRY);
            }
            schedule(wait);
            return;
        }
        save(did, iid);
        synchronized (this) {
            loadedReported = true;
            retryWait = FIRST_RETRY;
        }
        if (events != null) {
            events.onDeviceRegisterEvent("device_register", true);
        }
        notifyIds(oldDid, did, oldIid, iid);
    }

    private void save(String did, String iid) {
        prefs.edit().putString("device_id", did).putString("install_id", iid).apply();
    }

    private static void notifyIds(String oldDid, String did, String oldIid, String iid) {
        DataListener listener = registerListener;
        if (listener != null) {
            listener.onDeviceRegistered(did, iid);
        }
        boolean changed = !TextUtils.equals(oldDid, did) || !TextUtils.equals(oldIid, iid);
        AppLog2.dispatchRemoteIds(changed, oldDid, did, oldIid, iid, null, null);
        AppLog2.dispatchIdLoaded(did, iid, null);
    }

    public String getDeviceId() {
        return prefs.getString("device_id", "");
    }

    public String getInstallId() {
        return prefs.getString("install_id", "");
    }

    public String getOpenUdid() {
        return ProviderFactory.getProvider(context).getOpenUdid(true);
    }

    public String getClientUdid() {
        return ProviderFactory.getProvider(context).getClientUdid();
    }

    /** Registers again with the current device information. */
    public void updateDeviceInfo() {
        again();
    }

    /** Reads the identifiers afresh and registers again. */
    public void refresh() {
        ProviderFactory.getProvider(context).refresh();
        again();
    }

    /** Takes over the device id an older version of the register kept, when none is stored yet. */
    public void migrateLegacyIds() {
        String legacy = UdidStore.getLegacyDeviceId();
        if (!TextUtils.isEmpty(legacy) && TextUtils.isEmpty(getDeviceId())) {
            prefs.edit().putString("device_id", legacy).apply();
        }
    }

    /** Sends this user information with the next registrations, starting now. */
    public void bindCustomParam(Context context, String userInfo) {
        customParam = userInfo;
        again();
    }

    /** Forgets the registered ids; the next registration asks the server again. */
    public static void clearCache() {
        RegisterCore core = instance;
        if (core != null) {
            core.prefs.edit().remove("device_id").remove("install_id").apply();
        }
    }

    public static void report(Context context) {
        RegisterCore core = instance;
        if (core != null) {
            core.again();
        }
    }

    /** Ids handed over in a bundle (by another process of the app). */
    public static void handleBundle(Bundle bundle) {
        RegisterCore core = instance;
        String did = bundle.getString("device_id");
        String iid = bundle.getString("install_id");
        if (core == null || TextUtils.isEmpty(did) || TextUtils.isEmpty(iid)) {
            return;
        }
        String oldDid = core.getDeviceId();
        String oldIid = core.getInstallId();
        core.save(did, iid);
        notifyIds(oldDid, did, oldIid, iid);
    }

    public static void setRegisterListener(DataListener listener) {
        registerListener = listener;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static void setSettingsListener(SettingsListener listener) {
        settingsListener = listener;
    }

    /** The listener hears of the registered ids from now on (at once when they are known). */
    public static void setAppContext(DeviceRegisterManager.DeviceRegistrationListener listener) {
        if (listener != null) {
            AppLog2.addListener(new DeviceIdListener(listener));
        }
    }
}
