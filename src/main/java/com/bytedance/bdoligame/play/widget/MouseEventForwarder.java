/*
 * Forwards every mouse callback straight to the game view's sendMouseEvent, passing all eleven
 * values unchanged in one call.
 */
package com.bytedance.bdoligame.play.widget;

import com.bytedance.cloudplay.gamepad.MouseListener;

class MouseEventForwarder implements MouseListener {

  final GamePadManager manager;

  MouseEventForwarder(GamePadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onMouseEvent(int deviceId, int action, int button, int buttonState, float deltaX, float screenX,
      float screenY, float deltaY, float scrollX, float scrollY, float pressure) {
    manager.gameView.sendMouseEvent(deviceId, action, button, buttonState, screenY, deltaX, screenX,
        deltaY, scrollX, scrollY, pressure);
  }
}
