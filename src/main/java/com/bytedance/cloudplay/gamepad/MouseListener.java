/*
 * One callback carries a whole mouse event. PhysicalInputManager fills it with the masked action,
 * the button pressed or released, the buttons held and the vertical wheel axis.
 */
package com.bytedance.cloudplay.gamepad;

/**
 * Receives a physical mouse's events: its action and buttons, where it points as a fraction of the
 * view, the wheel, how far it moved, and where it points on the view in pixels (the last two,
 * which the game view's mouse chain sends to the pod).
 */
public interface MouseListener {

    void onMouseEvent(int deviceId, int action, int button, int buttonState, float x, float y,
                      float scroll, float deltaX, float deltaY, float screenX, float screenY);
}
