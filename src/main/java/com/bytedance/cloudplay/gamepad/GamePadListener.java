package com.bytedance.cloudplay.gamepad;

import com.bytedance.cloudplay.gamepad.input.AxisState;

/**
 * Receives the pad's output from both touch widgets and physical controllers.
 */
public interface GamePadListener {

  /**
   * call when key state changed
   */
  void onKeysChanged(int keyCode, AxisState... keys);

  /**
   * call when axis state changed
   */
  void onAxisChanged(int axisX, int axisY, int axisLeftRocker); 
}
