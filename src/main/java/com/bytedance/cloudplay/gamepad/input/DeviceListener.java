// Told when a device of one kind is connected or disconnected.
package com.bytedance.cloudplay.gamepad.input;

/**
 * Removal is reported only for devices the manager had stored as added.
 */
public interface DeviceListener<T extends PhysicalDevice> {
    void onDeviceAdded(T device);

    void onDeviceRemoved(T device);
}
