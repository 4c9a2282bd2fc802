/*
 * Logs gamepad add and remove events and hands the device name to the manager's connect and
 * disconnect handlers.
 */
package com.bytedance.bdoligame.play.widget;

import app.core.base.log.AppLogger;
import com.bytedance.cloudplay.gamepad.input.DeviceListener;
import com.bytedance.cloudplay.gamepad.input.GamePadDevice;

class GamePadStateListener implements DeviceListener<GamePadDevice> {
  final GamePadManager manager;

  GamePadStateListener(GamePadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDeviceAdded(GamePadDevice device) {
    AppLogger.info("GamePadPlus", "onGamePadAdded");
    manager.onDeviceConnected(device.getName());
  }

  @Override
  public void onDeviceRemoved(GamePadDevice device) {
    AppLogger.info("GamePadPlus", "onGamePadRemoved");
    manager.onDeviceDisconnected(device.getName());
  }
}
