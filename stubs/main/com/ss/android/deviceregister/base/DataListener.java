// Stand-in for the device register SDK's listener of the registered ids.
package com.ss.android.deviceregister.base;

public interface DataListener {
    void onDeviceRegistered(String deviceId, String installId);
}
