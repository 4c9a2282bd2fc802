// Stand-in for the device register SDK's listener of its remote settings; the app sets none.
package com.ss.android.deviceregister.base;

public interface SettingsListener {
}
