// A game controller.
package com.bytedance.cloudplay.gamepad.input;

/**
 * PhysicalInputManager makes one for a non-virtual device with gamepad or joystick sources.
 */
public class GamePadDevice extends PhysicalDevice {
    GamePadDevice(int id, String name) {
        super(id, name);
    }

    @Override
    public DeviceType getType() {
        return DeviceType.GAME_PAD;
    }
}
