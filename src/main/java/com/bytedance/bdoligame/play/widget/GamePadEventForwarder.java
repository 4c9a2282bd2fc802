/*
 * Sends gamepad callbacks to the game view. onAxisChanged forwards a key event with its arguments
 * as received. onKeysChanged packs axis states into one pooled GamePadAxisEvent, sends it, and
 * releases it.
 */
package com.bytedance.bdoligame.play.widget;

import com.bytedance.cloudplay.gamepad.GamePadListener;
import com.bytedance.cloudplay.gamepad.input.AxisState;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.bytedance.xplay.common.util.ModelPool;

class GamePadEventForwarder implements GamePadListener {
  final GamePadManager manager;

  GamePadEventForwarder(GamePadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAxisChanged(int deviceId, int action, int keyCode) {
    manager.gameView.sendGamePadKeyEvent(deviceId, keyCode, action);
  }

  @Override
  public void onKeysChanged(int deviceId, AxisState... axStates) {
    GamePadAxisEvent event = GamePadAxisEvent.obtain();
    for (AxisState axisState : axStates) {
      // Only codes 0, 1, 11, 14, 17 and 18 are mapped; any other code is skipped. Each value is
      // scaled by LIMIT and truncated, so 0.5 becomes half of LIMIT rounded toward zero.
      switch (axisState.getCode()) {
        case 0:
          event.setLeftX((int) (axisState.getValue() * GamePadAxisEvent.LIMIT));
          break;
        case 1:
          event.setLeftY((int) (axisState.getValue() * GamePadAxisEvent.LIMIT));
          break;
        case 11:
          event.setRightX((int) (axisState.getValue() * GamePadAxisEvent.LIMIT));
          break;
        case 14:
          event.setRightY((int) (axisState.getValue() * GamePadAxisEvent.LIMIT));
          break;
        case 17:
          event.setLeftT((int) (axisState.getValue() * GamePadAxisEvent.LIMIT));
          break;
        case 18:
          event.setRightT((int) (axisState.getValue() * GamePadAxisEvent.LIMIT));
          break;
      }
    }
    manager.gameView.sendGamePadGenericMotionEvent(deviceId, event);
    // The event is returned to the pool right after the send, so one pooled object serves each
    // call.
    ModelPool.release(event);
  }
}
