// Stand-in for the device register SDK's listener of its remote settings and events.
package com.ss.android.deviceregister.base;

import android.content.Context;

import org.json.JSONObject;

public interface SettingsListener {
    /** An event the device register reports (in AppLog's old event form). */
    void onDeviceRegisterEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson);
}
