// A mouse.
package com.bytedance.cloudplay.gamepad.input;

import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * PhysicalInputManager makes one for a non-virtual device with mouse sources and no pad sources.
 */
public class MouseDevice extends PhysicalDevice {
    MouseDevice(int id, String name) {
        super(id, name);
    }

    @Override
    public DeviceType getType() {
        return DeviceType.MOUSE;
    }

    /** Whether the event comes from a mouse, moving the pointer or captured. */
    public static boolean isMouseEvent(MotionEvent event) {
        // Null gives false. The relative source is the one captured pointer events carry, so
        // captured events count as mouse events too.
        return event != null && (event.isFromSource(InputDevice.SOURCE_MOUSE) || event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE));
    }
}
