/*
 * Reports the active network's kind from the connectivity service: no active network gives NONE,
 * Wi-Fi or cellular transport gives its kind, and anything else, or no service, gives UNKNOWN.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Stand-in for the common utility SDK's network helpers: the active network's kind. */
public final class NetworkUtils {

    public enum NetworkType {
        NONE(0),
        UNKNOWN(-1),
        MOBILE(1),
        WIFI(4);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        /** The code sent for the network kind. */
        public int getValue() {
            return value;
        }
    }

    private NetworkUtils() {
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NetworkType.UNKNOWN;
        }
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return NetworkType.NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.MOBILE;
        }
        return NetworkType.UNKNOWN;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.NONE;
    }
}
