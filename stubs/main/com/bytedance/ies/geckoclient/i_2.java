// Stand-in for the Gecko client (offline package SDK). There is no Gecko server here: a group's
// packages are the folders (one per channel) under files/<dir>/<group> that are already on disk.
// An update check reports which of the asked channels have one (activated) and which do not
// (download failed).
package com.bytedance.ies.geckoclient;

import android.content.Context;


import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class i_2 {
    private static String deviceId;
    private static String accessKey;
    private static String secretKey;
    private static Context appContext;

    private final File root;
    private final k_2 listener;
    private final List<com.bytedance.ies.geckoclient.a.a_2> localPackages;

    private i_2(File root, k_2 listener, List<com.bytedance.ies.geckoclient.a.a_2> localPackages) {
        this.root = root;
        this.listener = listener;
        this.localPackages = localPackages;
    }

    /** Sets the device and the app's access and secret keys for every group. */
    public static void a(Context context, String did, String appKey, String appSecret) {
        deviceId = did;
        accessKey = appKey;
        secretKey = appSecret;
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The app's context given at setup, null before it. */
    public static Context getContext() {
        return appContext;
    }

    /** The app's access key given at setup. */
    public static String getAccessKey() {
        return accessKey;
    }

    /** The app's version name, read from the context given at setup. */
    public static String getAppVersion() {
        if (appContext == null) {
            return null;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** A builder of the client of a group, keeping its packages under files/dirName/group. */
    public static a_2 a(Context context, String group, String dirName) {
        return new a_2(new File(new File(context.getFilesDir(), dirName), group == null ? "default" : group));
    }

    /** Whether a package (its folder or zip) is on disk and so may be served. */
    public static boolean a(String packagePath) {
        return packagePath != null && new File(packagePath).exists();
    }

    /** Checks the channels: each one with a folder on disk is activated, the others fail. */
    public void a(String[] channels) {
        if (listener == null) {
            return;
        }
        List<com.bytedance.ies.geckoclient.a.a_2> found = new ArrayList<>();
        for (com.bytedance.ies.geckoclient.a.a_2 info : localPackages) {
            if (new File(root, info.a()).isDirectory()) {
                found.add(info);
            }
        }
        listener.a(found);
        for (int i = 0; i < channels.length; i++) {
            com.bytedance.ies.geckoclient.a.a_2 info = new com.bytedance.ies.geckoclient.a.a_2(channels[i]);
            File dir = new File(root, channels[i]);
            if (dir.isDirectory()) {
                listener.a(i, info);
            } else {
                listener.a(i, info, new FileNotFoundException("no package on disk: " + dir));
            }
        }
    }

    /** Builder of a group's client. */
    public static class a_2 {
        private final File root;
        private final List<com.bytedance.ies.geckoclient.a.a_2> localPackages = new ArrayList<>();
        private k_2 listener;
        private String channelPrefix;
        private long serverTimeoutMillis;
        private long downloadTimeoutMillis;
        private com.bytedance.ies.geckoclient.b.b_2 downloadConfig;

        a_2(File root) {
            this.root = root;
        }

        public a_2 a(k_2 listener) {
            this.listener = listener;
            return this;
        }

        /** The prefix of the group's channel names. */
        public a_2 a(String channelPrefix) {
            this.channelPrefix = channelPrefix;
            return this;
        }

        /** Server timeout. */
        public a_2 a(long timeout, TimeUnit unit) {
            this.serverTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        /** Download timeout. */
        public a_2 b(long timeout, TimeUnit unit) {
            this.downloadTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public a_2 a(com.bytedance.ies.geckoclient.b.b_2 downloadConfig) {
            this.downloadConfig = downloadConfig;
            return this;
        }

        /** A package the client should know of. */
        public a_2 a(com.bytedance.ies.geckoclient.a.a_2 localPackage) {
            localPackages.add(localPackage);
            return this;
        }

        public i_2 a() {
            root.mkdirs();
            return new i_2(root, listener, localPackages);
        }
    }
}
