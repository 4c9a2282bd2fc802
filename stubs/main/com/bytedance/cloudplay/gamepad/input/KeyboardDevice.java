// Stand-in for the cloud-play physical input library (com.bytedance.cloudplay.gamepad.input):
// a physical keyboard.
package com.bytedance.cloudplay.gamepad.input;

public class KeyboardDevice extends PhysicalDevice {
    KeyboardDevice(int id, String name) {
        super(id, name);
    }

    @Override
    public DeviceType getType() {
        return DeviceType.KEYBOARD;
    }
}
