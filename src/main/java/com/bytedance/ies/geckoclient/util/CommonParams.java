/*
 * Appends the shared request parameters to a caller's list of key/value pairs: a fixed platform
 * value, the default locale's country, the app version and access key from i_2, an SDK version
 * code read from the app manifest's metadata, the device brand, the channel, and optional error
 * fields. The getters are public and can also be used on their own.
 */
package com.bytedance.ies.geckoclient.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ies.geckoclient.i_2;

import java.util.List;
import java.util.Locale;

public class CommonParams {
    /**
     * Mutates args in place, so the list must accept add. Pairs go in a fixed order, and err_code
     * and err_msg are added only when they are neither null nor empty.
     */
    public static void addCommonParams(List<Pair<String, String>> args, String channel, String errCode, String errMsg) {
        args.add(Pair.create("os", "0"));
        args.add(Pair.create("region", getRegion()));
        args.add(Pair.create("app_version", i_2.getAppVersion()));
        args.add(Pair.create("sdk_version", String.valueOf(getGeckoVersionCode(i_2.getContext()))));
        args.add(Pair.create("device_model", getDeviceModel()));
        args.add(Pair.create("channel", channel));
        args.add(Pair.create("access_key", i_2.getAccessKey()));
        if (!TextUtils.isEmpty(errCode)) {
            args.add(Pair.create("err_code", errCode));
        }

        if (!TextUtils.isEmpty(errMsg)) {
            args.add(Pair.create("err_msg", errMsg));
        }

    }

    public static String getRegion() {
        // Can be an empty string when the default locale has no country part.
        return Locale.getDefault().getCountry();
    }

    public static String getDeviceModel() {
        // Returns the brand, not Build.MODEL, although the value goes out as device_model.
        return Build.BRAND;
    }

    public static int getGeckoVersionCode(Context context) {
        try {
            // A missing key makes readMetaData return null, and unboxing null throws; a
            // non-integer value throws ClassCastException. Both are caught, so sdk_version becomes
            // "-1".
            return (int) CommonParams.readMetaData(context, "GECKO_VERSION_CODE");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns null for a null context, an unknown package, a missing metadata bundle or key, or
     * any exception.
     */
    private static Object readMetaData(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                return null;
            }
            return appInfo.metaData.get(name);
        } catch (Exception e) {
            return null;
        }
    }

}
