/*
 * Logs keyboard add and remove events and passes the device name to the manager's connect or
 * disconnect handler. On removal it also shows a disconnect toast of its own.
 */
package com.bytedance.bdoligame.play.widget;

import app.core.base.log.AppLogger;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.cloudplay.gamepad.input.DeviceListener;
import com.bytedance.cloudplay.gamepad.input.KeyboardDevice;

class KeyboardStateListener implements DeviceListener<KeyboardDevice> {
  final GamePadManager manager;

  KeyboardStateListener(GamePadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDeviceAdded(KeyboardDevice device) {
    AppLogger.info("GamePadPlus", "onKeyBoardAdded");
    manager.onDeviceConnected(device.getName());
  }

  @Override
  public void onDeviceRemoved(KeyboardDevice device) {
    AppLogger.info("GamePadPlus", "onKeyBoardRemoved");
    UiUtils.showIconToast(true, 0, "物理设备(" + device.getName() + ")断开");
    manager.onDeviceDisconnected(device.getName());
  }
}
