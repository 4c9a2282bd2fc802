/*
 * Lets a layout handle button and direction pads through one type, to identify, enable, fade, hear
 * edit moves from and load images for each.
 */
package com.bytedance.cloudplay.gamepad.rocker;

import com.bytedance.cloudplay.gamepad.core.BitmapProvider;
import com.bytedance.cloudplay.gamepad.layout.GamepadEvents;

public interface PadWidget {

    String getWidgetId();

    void setEnableWidget(boolean enable);

    void setGamePadEditListener(GamepadEvents.WidgetChangeListener listener);

    void setPadAlpha(int alpha);

    void loadImages(BitmapProvider bitmapProvider);
}
