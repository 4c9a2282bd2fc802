// The value of one controller axis, named by its MotionEvent axis code.
package com.bytedance.cloudplay.gamepad.input;

/**
 * PhysicalInputManager keeps one of these per pad axis and overwrites its value on every joystick
 * move, so a kept reference shows only the latest reading.
 */
public class AxisState {
    private final int code;
    private float value;

    public AxisState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
