/*
 * Implements the host event callback on top of a PushConfig, a settings provider and host app
 * info. It answers the auto-boot and keep-alive queries, hands events to the config's optional
 * event listener, and turns Bundle events into JSON before passing them on. Auto-boot is decided
 * from online settings when com.ss.android.message.a.a_2.e returns true for the config's context,
 * and from multi-process shared preferences otherwise.
 */
package app.push.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;

import app.lib.message.host.HostAppInfo;
import app.lib.message.host.callback.PushCallbacks;
import app.sdk.push.PushConfig;
import app.sdk.push.callback.PushEventListener;
import app.sdk.push.settings.SettingsProvider;
import app.sdk.push.utils.DeviceUtils;

import java.util.Map;

import org.json.JSONObject;

final class PushEventCallback implements PushCallbacks.EventCallback {
    final HostAppInfo appInfo;
    final PushConfig config;
    final SettingsProvider settings;

    PushEventCallback(HostAppInfo hostAppInfo, PushConfig pushConfig, SettingsProvider settingsProvider) {
        this.appInfo = hostAppInfo;
        this.config = pushConfig;
        this.settings = settingsProvider;
    }

    @Override
    public boolean isAutoBootEnabled() {
        // Start value; it only becomes false below when MIUI control is on, auto-boot removal is
        // off and the device is not MIUI.
        boolean z = true;
        if (com.ss.android.message.a.a_2.e(this.config.context)) {
            boolean z2 = SettingsManager.obtain(this.config.context, PushOnlineSettings.class).isRemoveAutoBoot();
            // Example: removeAutoBoot true returns true; false with MIUI control off returns
            // false; false with control on falls through, so the result equals
            // DeviceUtils.isMiui().
            if (z2 || !SettingsManager.obtain(this.config.context, PushOnlineSettings.class).isNeedControlMiuiFlares()) {
                return z2;
            }
            if (!DeviceUtils.isMiui()) {
                z = false;
            }
            return z;
        }
        // Same rule read from the "push_multi_process_config" preferences; both keys default to
        // false, so missing entries yield false.
        SharedPreferences sharedPreferences = this.config.context.getSharedPreferences("push_multi_process_config", 0);
        boolean z3 = sharedPreferences.getBoolean("remove_auto_boot_v2", false);
        if (z3 || !sharedPreferences.getBoolean("need_control_miui_flares_v2", false)) {
            return z3;
        }
        if (!DeviceUtils.isMiui()) {
            z = false;
        }
        return z;
    }

    @Override
    public boolean isAliveRunning() {
        return com.bytedance.push.alive.d_2.a(this.config.context).c();
    }

    /**
     * Not an interface method; onEventBundle forwards through it. With no listener in the config
     * the event is dropped.
     */
    public void forwardEventV3(String str, JSONObject jSONObject) {
        PushEventListener pushEventListener = this.config.eventListener;
        if (pushEventListener != null) {
            pushEventListener.onEventV3(str, jSONObject);
        }
    }

    @Override
    public Map<String, String> getSettingsMap() {
        return this.settings.getSettings();
    }

    @Override
    public HostAppInfo getAppInfo() {
        return this.appInfo;
    }

    @Override
    public String getAppChannel() {
        return com.ss.android.message.a.a_2.c();
    }

    @Override
    public void onEvent(Context context, String str, String str2, String str3, long j, long j2, JSONObject jSONObject) {
        // Events are dropped when the config has no listener.
        PushEventListener pushEventListener = this.config.eventListener;
        if (pushEventListener != null) {
            pushEventListener.onEvent(context, str, str2, str3, j, j2, jSONObject);
        }
    }

    @Override
    public void onEventBundle(String str, Bundle bundle) {
        // Null or empty event names are dropped without forwarding.
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject = new JSONObject();
            // A null bundle still forwards an empty JSON object.
            if (bundle != null) {
                // A failure partway through stops copying, but the partly filled object is still
                // forwarded below.
                try {
                    for (String str2 : bundle.keySet()) {
                        jSONObject.put(str2, bundle.get(str2));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            forwardEventV3(str, jSONObject);
        }
    }

    @Override
    public String getHostPackage() {
        return "com.ss.android.message";
    }

    @Override
    public String getDataTag() {
        return "message_data";
    }
}
