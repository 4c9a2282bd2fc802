/*
 * Forwards right-stick movement to the GamePadView listener. The rounded x and y are stored in the
 * shared keyEleven and keyFourteen values, and the full value set is sent, the same way the left
 * stick is.
 */
package com.bytedance.cloudplay.gamepad;

import com.bytedance.cloudplay.gamepad.core.KeyMapperFactory;
import com.bytedance.cloudplay.gamepad.rocker.RockerView;

class RightStickForwarder implements RockerView.RockerChangeListener{
    final GamePadView view;
    @Override
    public void onRockerChange(int rockerViewId, int touchCount, float x, float y) {
        // Two-decimal rounding: -0.333 becomes -33.3, rounds to -33, and ends as -0.33.
        float tempX = (float)Math.round(x*100 )/100;
        view.keyEleven.setValue(tempX);
        float tempY = (float)Math.round(y*100 )/100;
        view.keyFourteen.setValue(tempY);
        if(view.gamePadListener!=null){
            if(KeyMapperFactory.isEnabled()){
                // The rockerViewId and touchCount parameters are ignored, and view.touchCount is
                // sent instead. The trigger values are included only when the key mapper is
                // enabled.
                view.gamePadListener.onKeysChanged(view.touchCount, view.keyZero, view.keyOne, view.keyEleven, view.keyFourteen, view.keySeventeen, view.keyEighteen);
            }else {
                view.gamePadListener.onKeysChanged(view.touchCount, view.keyZero, view.keyOne, view.keyEleven, view.keyFourteen);
            }
        }
    }

    RightStickForwarder(GamePadView view) {
        this.view = view;
    }
}
