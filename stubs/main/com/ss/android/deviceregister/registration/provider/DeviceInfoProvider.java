// Stand-in for the device register SDK's identifier provider: the device's own identifiers as the
// platform gives them (the phone's IMEI and SIM serials need the phone-state permission), with a
// client udid and open udid made once and kept in the udid preferences.
package com.ss.android.deviceregister.registration.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.android.deviceregister.base.PreferenceNames;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider {
    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences udidPrefs() {
        return context.getSharedPreferences(PreferenceNames.getOpenUdidPrefsName(), Context.MODE_PRIVATE);
    }

    /** The registered device id, or "" before registration. */
    public String getDeviceId() {
        return context.getSharedPreferences(PreferenceNames.getDeviceInfoPrefsName(), Context.MODE_PRIVATE)
                .getString("device_id", "");
    }

    /** Forgets a stored value (an identifier or a registered id). */
    public void remove(String key) {
        udidPrefs().edit().remove(key).apply();
        context.getSharedPreferences(PreferenceNames.getDeviceInfoPrefsName(), Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }

    public synchronized String getClientUdid() {
        String udid = udidPrefs().getString("clientudid", null);
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            udidPrefs().edit().putString("clientudid", udid).apply();
        }
        return udid;
    }

    /** The Android id; with create, one is made and kept when the platform gives none. */
    public synchronized String getOpenUdid(boolean create) {
        String udid = udidPrefs().getString("openudid", null);
        if (TextUtils.isEmpty(udid)) {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(udid) && create) {
                udid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            }
            if (!TextUtils.isEmpty(udid)) {
                udidPrefs().edit().putString("openudid", udid).apply();
            }
        }
        return udid;
    }

    /** The phone's IMEI, or null without it or the permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getUdid() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null ? tm.getImei() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The IMEI of each slot, as [{"id": ...}], or null. */
    public JSONArray getUdidList() {
        String udid = getUdid();
        if (TextUtils.isEmpty(udid)) {
            return null;
        }
        try {
            return new JSONArray().put(new JSONObject().put("id", udid).put("type", "imei"));
        } catch (JSONException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getSerialNumber() {
        return Build.SERIAL;
    }

    /** The serial of each SIM card, or null without a card or the permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String[] getSimSerialNumbers() {
        try {
            List<String> serials = new ArrayList<>();
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = sm != null ? sm.getActiveSubscriptionInfoList() : null;
            if (subscriptions != null) {
                for (SubscriptionInfo info : subscriptions) {
                    if (!TextUtils.isEmpty(info.getIccId())) {
                        serials.add(info.getIccId());
                    }
                }
            }
            if (serials.isEmpty()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String serial = tm != null ? tm.getSimSerialNumber() : null;
                if (!TextUtils.isEmpty(serial)) {
                    serials.add(serial);
                }
            }
            return serials.isEmpty() ? null : serials.toArray(new String[0]);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Reads the identifiers afresh next time (the Android id may have changed). */
    public void refresh() {
        udidPrefs().edit().remove("openudid").apply();
    }
}
