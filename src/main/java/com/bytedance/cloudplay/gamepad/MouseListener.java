package com.bytedance.cloudplay.gamepad;

/**
 * Receives a physical mouse's events: its action and buttons, how far it moved, where it points
 * on the screen, and the scroll and pressure values.
 */
public interface MouseListener {

    void onMouseEvent(int deviceId, int action, int button, int buttonState, float deltaX, float screenX,
                      float screenY, float deltaY, float scrollX, float scrollY, float pressure);
}
