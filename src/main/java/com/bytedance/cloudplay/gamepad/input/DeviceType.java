// The kinds of input device told apart.
package com.bytedance.cloudplay.gamepad.input;

/**
 * UNKNOWN also covers virtual devices and any device with none of the three sources.
 */
public enum DeviceType {
    UNKNOWN,
    GAME_PAD,
    KEYBOARD,
    MOUSE
}
