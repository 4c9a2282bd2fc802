/*
 * Empties the legacy preferences file except for its device id, which it keeps under a new key.
 */
package com.ss.android.deviceregister;

import android.content.Context;

/** Drops the identifiers an older version of the device register kept, but for its device id. */
final class LegacyCleaner {
    private LegacyCleaner() {
    }

    static void clean(Context context) {
        // Read first, because the clear below drops it.
        String deviceId = context.getSharedPreferences(LegacyMigrationChecker.LEGACY_PREFS, Context.MODE_PRIVATE)
                .getString("device_id", null);
        // clear takes effect before the put within one edit, so only legacy_device_id remains; a
        // null id leaves the file empty.
        context.getSharedPreferences(LegacyMigrationChecker.LEGACY_PREFS, Context.MODE_PRIVATE).edit()
                .clear().putString("legacy_device_id", deviceId).apply();
    }
}
