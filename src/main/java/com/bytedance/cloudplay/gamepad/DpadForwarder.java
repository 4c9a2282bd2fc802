/*
 * Relays direction-pad presses to the GamePadView's gamepad listener as onAxisChanged calls. Each
 * call carries the view's current touchCount.
 */
package com.bytedance.cloudplay.gamepad;

import android.view.MotionEvent;

import com.bytedance.cloudplay.gamepad.rocker.DirectionPadView;

class DpadForwarder implements DirectionPadView.CrossListener{

    final GamePadView view;

    DpadForwarder(GamePadView view) {
        this.view = view;
    }

    @Override
    public boolean onDirection(int primaryKey, int secondaryKey, int action) {
        // The primary key is skipped on ACTION_MOVE. The secondary key, when it is not -1, is
        // forwarded for every action, moves included.
        if(action!=MotionEvent.ACTION_MOVE) {
            if(view.gamePadListener!=null){
                view.gamePadListener.onAxisChanged(view.touchCount,action,primaryKey);
            }
        }
        if(secondaryKey!=-1){
            if(view.gamePadListener!=null){
                view.gamePadListener.onAxisChanged(view.touchCount,action,secondaryKey);
            }
        }
        return true;
    }

}
