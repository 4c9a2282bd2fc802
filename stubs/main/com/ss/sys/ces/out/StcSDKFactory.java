// Stand-in for the security SDK's (StcSDK) factory: one ISdk per app id, which keeps the latest
// device and install ids set on it.
package com.ss.sys.ces.out;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StcSDKFactory {
    private static final Map<Long, Sdk> sdks = new ConcurrentHashMap<>();

    private StcSDKFactory() {
    }

    public static ISdk getSDK(Context context, long appId, int region) {
        return sdks.computeIfAbsent(appId, id -> new Sdk());
    }

    private static final class Sdk implements ISdk {
        volatile String deviceId;
        volatile String installId;

        @Override
        public void setParams(String deviceId, String installId) {
            this.deviceId = deviceId;
            this.installId = installId;
        }
    }
}
