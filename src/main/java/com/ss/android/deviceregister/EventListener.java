/*
 * Callback that receives an event name and whether that request succeeded.
 */
package com.ss.android.deviceregister;

/** Hears how each device registration request ended. */
public interface EventListener {
    void onDeviceRegisterEvent(String event, boolean success);
}
