/*
 * Forwards keyboard key events to the game view with device id, key code and action.
 */
package com.bytedance.bdoligame.play.widget;

import com.bytedance.cloudplay.gamepad.AxisListener;

class KeyboardEventForwarder implements AxisListener {
  final GamePadManager manager;

  KeyboardEventForwarder(GamePadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAxisChanged(int deviceId, int  keyCode, int  action) {
    manager.gameView.sendKeyBoardEvent(deviceId, keyCode, action);
  }
}
