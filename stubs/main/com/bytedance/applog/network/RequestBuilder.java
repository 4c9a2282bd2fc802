// Stand-in for the AppLog SDK's request builder: the URLs a batch or the activation goes to, each
// carrying the app and device ids of the header in its query.
package com.bytedance.applog.network;

import android.content.Context;
import android.net.Uri;

import com.bytedance.applog.AppInfo2;
import com.bytedance.applog.activator.EventDispatcher;

import org.json.JSONObject;

public final class RequestBuilder {
    private static final String[][] QUERY = {
            {"aid", "aid"}, {"device_id", "device_id"}, {"iid", "install_id"}, {"channel", "channel"},
            {"version_code", "version_code"}, {"device_platform", "os"}};

    private RequestBuilder() {
    }

    /** The batch URLs of the app's log servers, or the real-time ones. */
    public static String[] getUris(EventDispatcher dispatcher, JSONObject header, boolean realTime) {
        AppInfo2 info = dispatcher.getUserConfig();
        String[] hosts = realTime ? info.getRealTimeUris() : info.getHostUrls();
        if (hosts == null) {
            return new String[0];
        }
        String[] uris = new String[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            uris[i] = build(dispatcher.getContext(), header, new StringBuilder(hosts[i]), true);
        }
        return uris;
    }

    /** url with the header's ids added to its query when withIds is set. */
    public static String build(Context context, JSONObject header, StringBuilder url, boolean withIds) {
        if (!withIds || header == null) {
            return url.toString();
        }
        Uri.Builder builder = Uri.parse(url.toString()).buildUpon();
        for (String[] param : QUERY) {
            String value = header.optString(param[1]);
            if (!value.isEmpty()) {
                builder.appendQueryParameter(param[0], value);
            }
        }
        return builder.build().toString();
    }
}
