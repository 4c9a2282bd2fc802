// Stand-in for the WsChannel SDK (frontier socket channel): the settings one channel connects with.
package com.bytedance.common.wschannel;

import android.net.Uri;

public final class a_2 {
    /**
     * Frontier address used when the system property "stub.server" (the stand-in server that
     * every stand-in network call goes to) is not set; the identity below is added to it as query
     * parameters.
     */
    static final String DEFAULT_URL = "wss://frontier.example/ws/v2";

    final int channelId;
    final int appId;
    final int versionCode;
    final String deviceId;
    final String installId;
    final String userId;

    private a_2(a_3 builder) {
        channelId = builder.channelId;
        appId = builder.appId;
        versionCode = builder.versionCode;
        deviceId = builder.deviceId;
        installId = builder.installId;
        userId = builder.userId;
    }

    String url() {
        String server = System.getProperty("stub.server");
        String base = server == null || server.isEmpty() ? DEFAULT_URL : server.replaceFirst("^http", "ws") + "/ws/v2";
        Uri.Builder uri = Uri.parse(base).buildUpon();
        uri.appendQueryParameter("channel_id", String.valueOf(channelId));
        uri.appendQueryParameter("aid", String.valueOf(appId));
        uri.appendQueryParameter("version_code", String.valueOf(versionCode));
        if (deviceId != null) {
            uri.appendQueryParameter("device_id", deviceId);
        }
        if (installId != null) {
            uri.appendQueryParameter("install_id", installId);
        }
        if (userId != null) {
            uri.appendQueryParameter("user_id", userId);
        }
        return uri.build().toString();
    }

    /** Builder of the settings of one channel; a setter called twice keeps the last value. */
    public static final class a_3 {
        private final int channelId;
        private int appId;
        private int versionCode;
        private String deviceId;
        private String installId;
        private String userId;

        private a_3(int channelId) {
            this.channelId = channelId;
        }

        public static a_3 a(int channelId) {
            return new a_3(channelId);
        }

        public a_3 d(int appId) {
            this.appId = appId;
            return this;
        }

        public a_3 c(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public a_3 b(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_3 c(String installId) {
            this.installId = installId;
            return this;
        }

        public a_3 a(String userId) {
            this.userId = userId;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
