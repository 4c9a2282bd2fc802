// Stand-in for the device-register SDK's listener registry under the obfuscated name the account
// security code uses. e_2 is com.ss.android.deviceregister.DeviceRegisterManager and e_2.a_2 its
// DeviceRegistrationListener (aliases.md); that class cannot join the build before its
// registration core (RegisterCore, UdidStore, ...) exists, so this keeps the listeners until then;
// no device registration runs yet to call them. Point the callers at DeviceRegisterManager and
// drop this file when it is in the build.
package com.ss.android.deviceregister;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e_2 {
    private static final List<a_2> listeners = new CopyOnWriteArrayList<>();

    private e_2() {
    }

    public static void a(a_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public interface a_2 {
        void onDeviceRegistrationInfoChanged(String deviceId, String installId);

        void onRemoteConfigUpdate(boolean success, boolean changed);

        void onDidLoadLocally(boolean success);
    }
}
