/*
 * Turns touches on GamePadView's buttons into key press and release calls on the view's gamepad
 * listener. The touched view is matched by identity against the button fields and mapped to an
 * Android gamepad keycode. When KeyMapperFactory reports enabled, the LT and RT triggers work
 * differently: they update the shared keySeventeen and keyEighteen values and send the whole value
 * set through onKeysChanged.
 */
package com.bytedance.cloudplay.gamepad;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.cloudplay.gamepad.core.KeyMapperFactory;

class KeyTouchListener implements View.OnTouchListener{
    /**
     * Reused for every move hit test, so no rectangle is allocated per event.
     */
    Rect bounds;
    final GamePadView view;

    KeyTouchListener(GamePadView view) {
        this.view = view;
        bounds = new Rect();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode and without a listener, nothing is forwarded and the touch is not consumed.
        if(view.editMode) {
            return false;
        }
        int action = event.getAction();
        int key = 0;
        if(view.gamePadListener==null){
            return false;
        }
        boolean supportKeyMapper = KeyMapperFactory.isEnabled();
        if(supportKeyMapper){
            if(v == view.buttonLt){
                // The trigger value is 1 only for ACTION_DOWN. Every other action, MOVE included,
                // sets it to 0.
                action = (action != MotionEvent.ACTION_DOWN) ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN;
                view.keySeventeen.setValue(action == MotionEvent.ACTION_DOWN?1:0);
                // All six shared values are sent, so the stick values last stored by the stick
                // forwarders go out together with this trigger.
                view.gamePadListener.onKeysChanged(view.touchCount,view.keyZero, view.keyOne, view.keyEleven, view.keyFourteen, view.keySeventeen, view.keyEighteen);
                return false;
            }else if(v == view.buttonRt){
                action = (action != MotionEvent.ACTION_DOWN) ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN;
                view.keyEighteen.setValue(action == MotionEvent.ACTION_DOWN?1:0);
                view.gamePadListener.onKeysChanged(view.touchCount,view.keyZero, view.keyOne, view.keyEleven, view.keyFourteen, view.keySeventeen, view.keyEighteen);
                return false;
            }
        }
        if (v==view.buttonA) {
            key = KeyEvent.KEYCODE_BUTTON_A;
        } else if (v==view.buttonB) {
            key = KeyEvent.KEYCODE_BUTTON_B;
        } else if (v==view.buttonX) {
            key = KeyEvent.KEYCODE_BUTTON_X;
        } else if (v == view.buttonY) {
            key = KeyEvent.KEYCODE_BUTTON_Y;
        } else if (v == view.buttonSelect) {
            key = KeyEvent.KEYCODE_BUTTON_SELECT;
        } else if (v == view.startButton) {
            key = KeyEvent.KEYCODE_BUTTON_START;
        } else if (v == view.buttonLb) {
            key = KeyEvent.KEYCODE_BUTTON_L1;
        } else if (v == view.buttonRb) {
            key = KeyEvent.KEYCODE_BUTTON_R1;
        } else if (v == view.buttonLt) {
            key = KeyEvent.KEYCODE_BUTTON_L2;
        } else if (v == view.buttonRt) {
            key = KeyEvent.KEYCODE_BUTTON_R2;
        } else if (v == view.buttonLs) {
            key = KeyEvent.KEYCODE_BUTTON_THUMBL;
        } else if (v == view.buttonRs) {
            key = KeyEvent.KEYCODE_BUTTON_THUMBR;
        }
        // key stays 0 for any view not matched above, and such touches are ignored.
        if (key == 0) {
            return false;
        }
        // The action comes from getAction() without masking, so pointer actions fall through to
        // default and send nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.gamePadListener.onAxisChanged(view.touchCount, KeyEvent.ACTION_DOWN, key);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.gamePadListener.onAxisChanged(view.touchCount, KeyEvent.ACTION_UP, key);
                break;
            case MotionEvent.ACTION_MOVE:
                // getX and getY are relative to the touched button, so the bounds start at 0,0.
                // Sliding off reports UP and sliding back reports DOWN again. For a 100x60 button,
                // a move at (120,30) lies outside and sends KeyEvent.ACTION_UP.
                bounds.set(0, 0, v.getWidth(), v.getHeight());
                int x = (int)event.getX();
                int y = (int)event.getY();
                int extra = !bounds.contains(x, y) ? KeyEvent.ACTION_UP : KeyEvent.ACTION_DOWN;
                view.gamePadListener.onAxisChanged(view.touchCount,extra, key);
                break;
            default:
                break;
        }
        return false;
    }


}
