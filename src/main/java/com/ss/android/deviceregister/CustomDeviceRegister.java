/*
 * Interface with two methods: one reports an info string along with a context, the other stores a
 * custom value.
 */
package com.ss.android.deviceregister;

import android.content.Context;

/** An identifier provider that also takes custom data about the device or user. */
public interface CustomDeviceRegister {
    void reportCustomInfo(Context context, String info);

    void setCustomValue(String customValue);
}
