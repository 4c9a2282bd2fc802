// Stand-in for the cloud-play physical input library (com.bytedance.cloudplay.gamepad.input): the
// kinds of input device told apart.
package com.bytedance.cloudplay.gamepad.input;

public enum DeviceType {
    UNKNOWN,
    GAME_PAD,
    KEYBOARD,
    MOUSE
}
