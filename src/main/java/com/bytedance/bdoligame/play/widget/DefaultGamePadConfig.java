/*
 * Default gamepad layout in which neither the left nor the right on-screen rocker is fixed; it
 * keeps the manager that created it.
 */
package com.bytedance.bdoligame.play.widget;

import com.bytedance.cloudplay.gamepad.layout.DefaultGamepadLayout;

class DefaultGamePadConfig extends DefaultGamepadLayout {
  final GamePadManager manager;
  DefaultGamePadConfig(GamePadManager manager) {
    super();

    this.manager = manager;
  }

  @Override
  public boolean isFixedLeftRocker() {
    return false;
  }

  @Override
  public boolean isFixedRightRocker() {
    return false;
  }


}
