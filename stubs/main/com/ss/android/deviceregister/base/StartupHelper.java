// Stand-in for the device register SDK's start-up step: makes sure the device's own identifiers
// (openudid, clientudid) exist before the first registration.
package com.ss.android.deviceregister.base;

import android.content.Context;

import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

public final class StartupHelper {
    private StartupHelper() {
    }

    public static void prepare(Context context) {
        DeviceInfoProvider provider = new DeviceInfoProvider(context);
        provider.getClientUdid();
        provider.getOpenUdid(true);
    }
}
