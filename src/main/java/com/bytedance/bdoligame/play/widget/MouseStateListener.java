/*
 * Handles mouse connect and disconnect. On connect it also applies the game's mouse state to
 * pointer capture.
 */
package com.bytedance.bdoligame.play.widget;

import android.view.ViewParent;

import app.core.base.log.AppLogger;
import com.bytedance.cloudplay.gamepad.input.DeviceListener;
import com.bytedance.cloudplay.gamepad.input.MouseDevice;
import com.bytedance.xplay.base.XplayView;

class MouseStateListener implements DeviceListener<MouseDevice> {

  final GamePadManager manager;

  MouseStateListener(GamePadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDeviceAdded(MouseDevice device) {
    AppLogger.info("GamePadPlus", "onMouseAdd");
    manager.onDeviceConnected(device.getName());
    ViewParent textView = manager.gamePadLayout.getParent();
    // The parent is an XplayView once attachToView has added the pad. A state of 0 then requests
    // capture, and any other value releases it.
    if (textView instanceof XplayView) {

      int state = ((XplayView) textView).getGameMouseState();
      manager.setMouseCapture(state);
    }
  }

  @Override
  public void onDeviceRemoved(MouseDevice device) {
    AppLogger.info("GamePadPlus", "onMouseRemoved");
    manager.onDeviceDisconnected(device.getName());
  }
}
