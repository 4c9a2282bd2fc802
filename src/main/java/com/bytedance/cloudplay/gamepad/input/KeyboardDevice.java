// A physical keyboard.
package com.bytedance.cloudplay.gamepad.input;

/**
 * PhysicalInputManager makes one for a non-virtual alphabetic keyboard that is neither a pad nor a
 * mouse.
 */
public class KeyboardDevice extends PhysicalDevice {
    KeyboardDevice(int id, String name) {
        super(id, name);
    }

    @Override
    public DeviceType getType() {
        return DeviceType.KEYBOARD;
    }
}
