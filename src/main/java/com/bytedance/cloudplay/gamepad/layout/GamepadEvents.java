/*
 * Declares a listener that receives a widget's id and its new edges.
 */
package com.bytedance.cloudplay.gamepad.layout;

/**
 * 事件感知器
 */
public interface GamepadEvents {

    interface WidgetChangeListener {
        void onWidgetChanged(String id, int left, int top, int right, int bottom);
    }
}
