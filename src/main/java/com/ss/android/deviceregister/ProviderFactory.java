/*
 * Static access to one shared DeviceInfoProvider and to three keys of the device-info preferences
 * file named by PreferenceNames. RegisterCore writes its ids to that same file.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.deviceregister.base.PreferenceNames;
import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

/** Gives the device's identifier provider and keeps the registration's per-device flags. */
public final class ProviderFactory {
    private static volatile DeviceInfoProvider provider;

    private ProviderFactory() {
    }

    public static DeviceInfoProvider getProvider(Context context) {
        // Double-checked locking on a volatile field builds the provider once; the first call's
        // context is the one it keeps, and later contexts are ignored.
        if (provider == null) {
            synchronized (ProviderFactory.class) {
                if (provider == null) {
                    provider = new DeviceInfoProvider(context);
                }
            }
        }
        return provider;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferenceNames.getDeviceInfoPrefsName(), Context.MODE_PRIVATE);
    }

    /** Keeps the name of the account the ids belong to. */
    public static void bindAccount(Context context, Account account) {
        // A null account stores a null name, which removes the key.
        prefs(context).edit().putString("account_name", account != null ? account.name : null).apply();
    }

    public static boolean isDeviceRegistered(Context context) {
        // True only when both device_id and install_id are non-empty, the pair that RegisterCore
        // saves.
        return !TextUtils.isEmpty(prefs(context).getString("device_id", ""))
                && !TextUtils.isEmpty(prefs(context).getString("install_id", ""));
    }

    public static void setDeviceFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean("device_flag", flag).apply();
    }
}
