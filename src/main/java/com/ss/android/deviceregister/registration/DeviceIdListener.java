/*
 * Adapts AppLog's identifier callbacks to a DeviceRegistrationListener by turning the raw id
 * strings into yes/no flags. Only the local-load and remote-fetch callbacks are forwarded, and the
 * other three are ignored.
 */
package com.ss.android.deviceregister.registration;

import android.text.TextUtils;

import com.bytedance.applog.AppLogListener;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;

final class DeviceIdListener implements AppLogListener {
    final DeviceRegisterManager.DeviceRegistrationListener callback;

    DeviceIdListener(DeviceRegisterManager.DeviceRegistrationListener callback) {
        this.callback = callback;
    }

    @Override
    public void onIdLoaded(String deviceId, String installId, String sessionId) {
        // A null or empty device id reports that no id was loaded locally.
        this.callback.onDidLoadLocally(!TextUtils.isEmpty(deviceId));
    }

    @Override
    public void onRemoteIdGet(boolean changed, String oldDeviceId, String newDeviceId, String oldInstallId, String newInstallId, String oldSessionId, String newSessionId) {
        this.callback.onDeviceRegistrationInfoChanged(newDeviceId, newInstallId);
        // The first flag says whether the server returned a device id, and the second says whether
        // none existed before. For example, an old null and a new non-empty id gives (true, true).
        // The changed flag and the session ids are not passed on.
        this.callback.onRemoteConfigUpdate(!TextUtils.isEmpty(newDeviceId), TextUtils.isEmpty(oldDeviceId));
    }

    @Override
    public void onRemoteAbConfigGet(boolean changed, JSONObject config) {
    }

    @Override
    public void onRemoteConfigGet(boolean changed, JSONObject config) {
    }

    @Override
    public void onIdChanged(String deviceId, String installId) {
    }
}
