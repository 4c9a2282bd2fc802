/*
 * Forwards left-stick movement to the GamePadView listener. The rounded x and y are stored in the
 * shared keyZero and keyOne values, and then the full value set is sent.
 */
package com.bytedance.cloudplay.gamepad;

import com.bytedance.cloudplay.gamepad.core.KeyMapperFactory;
import com.bytedance.cloudplay.gamepad.rocker.RockerView;

class LeftStickForwarder implements RockerView.RockerChangeListener {

    final GamePadView view;

    LeftStickForwarder(GamePadView view) {
        this.view = view;
    }

    @Override
    public void onRockerChange(int padId, int touchCount, float x, float y) {
        // Rounds to two decimals: 0.4567 becomes 45.67, rounds to 46, and ends as 0.46.
        float tempX = (float)Math.round(x*100 )/100;
        view.keyZero.setValue(tempX);
        float tempY = (float)Math.round(y*100 )/100;
        view.keyOne.setValue(tempY);
        if(view.gamePadListener!=null){
            // With the key mapper enabled, the trigger values are sent too. The padId and
            // touchCount parameters are ignored, and view.touchCount is sent.
            if(KeyMapperFactory.isEnabled()){
                view.gamePadListener.onKeysChanged(view.touchCount, view.keyZero, view.keyOne, view.keyEleven, view.keyFourteen, view.keySeventeen, view.keyEighteen);
            }else {
                view.gamePadListener.onKeysChanged(view.touchCount, view.keyZero, view.keyOne, view.keyEleven, view.keyFourteen);
            }
        }
    }

}
