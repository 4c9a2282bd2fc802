/*
 * Wraps the legacy preferences file with a "migrated" flag that finish sets and needsMigration
 * checks.
 */
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether ids of an older version of the device register (its "device_register_legacy"
 * preferences) are still to be moved over; finish records that the check ran.
 */
final class LegacyMigrationChecker {
    static final String LEGACY_PREFS = "device_register_legacy";

    private final SharedPreferences prefs;

    LegacyMigrationChecker(Context context) {
        prefs = context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE);
    }

    boolean needsMigration() {
        // False for an empty file or once finish has run; any other stored entry makes it true.
        return !prefs.getBoolean("migrated", false) && prefs.getAll().size() > 0;
    }

    void finish() {
        prefs.edit().putBoolean("migrated", true).apply();
    }
}
