/*
 * Owns the on-screen GamePadView and connects it to the game view. The constructor builds the pad
 * with DefaultGamePadConfig. attachToView then installs the forwarders that send input to
 * gameView, installs the device listeners that call back into onDeviceConnected and
 * onDeviceDisconnected, and adds the pad. Those listeners toggle the on-screen overlay as physical
 * devices come and go.
 */
package com.bytedance.bdoligame.play.widget;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.cloudplay.gamepad.GamePadView;
import com.bytedance.xplay.base.XplayView;

public class GamePadManager {

  private final String tag = "GamePadPlus";

  private Context context;
  /**
   * Package-private because the forwarders and listeners reach it through the manager.
   */
  GamePadView gamePadLayout;
  XplayView gameView;

  public GamePadManager(Context context, XplayView gameView) {
    this.context = context;
    this.gameView = gameView;

    gamePadLayout = new GamePadView(this.context);
    gamePadLayout.setGamePadConfig(new DefaultGamePadConfig(this));
  }

  private void registerPhysicalListeners() {
    gamePadLayout.getPhysicalInputManager().setGamePadDeviceListener(new GamePadStateListener(this));
    gamePadLayout.getPhysicalInputManager().setKeyboardDeviceListener(new KeyboardStateListener(this));
    gamePadLayout.getPhysicalInputManager().setMouseDeviceListener(new MouseStateListener(this));
  }

  private void registerInputForwarders() {
    gamePadLayout.setGamePadListener(new GamePadEventForwarder(this));
    gamePadLayout.getPhysicalInputManager().setKeyboardListener(new KeyboardEventForwarder(this));
    gamePadLayout.getPhysicalInputManager().setMouseListener(new MouseEventForwarder(this));
  }

  public void releaseInput() {
    if (gamePadLayout != null) {
      gamePadLayout.getPhysicalInputManager().release();
    }
  }

  public void requestGameFocus() {
    if (gamePadLayout != null) {
      gamePadLayout.requestFocus();
    }
  }

  public GamePadView getGamePad() {
    return gamePadLayout;
  }

  public void attachToView() {
    // Listeners are set first. The pad is then added full size, raised above gameView's other
    // children, and only after that registered with the context.
    registerInputForwarders();
    registerPhysicalListeners();
    gameView.addView(gamePadLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    gamePadLayout.bringToFront();
    gamePadLayout.getPhysicalInputManager().register(context);
  }

  void onDeviceConnected(String name) {
    // Toasts and disables the overlay only when the input manager reports a physical device.
    if (gamePadLayout.getPhysicalInputManager().hasPhysicalDevice()) {
      UiUtils.showIconToast(true,0,"物理设备("+name+")连接");
      gamePadLayout.setOverlayEnabled(false);
    }
  }

  public void setMouseCapture(int val) {
    // Needs API 26+; on older versions this does nothing. 0 requests pointer capture and any other
    // value releases it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (val == 0) {
        gamePadLayout.requestPointerCapture();
      } else {
        gamePadLayout.releasePointerCapture();
      }
    }
  }

  final void onDeviceDisconnected(String name) {
    // The toast is shown on every removal. The overlay returns only when no physical device
    // remains.
    UiUtils.showIconToast(true, 0, "物理设备(" + name + ")断开");
    if (!gamePadLayout.getPhysicalInputManager().hasPhysicalDevice()) {
      gamePadLayout.setOverlayEnabled(true);
    }
  }
}
