package com.bytedance.cloudplay.gamepad.layout;

import android.graphics.Rect;

import java.util.List;

/**
 * Define the gamepad widget's layout.
 * Class {@link MapGamepadLayout} is designed for memory or serialize use, You can persist widget position.
 * Classes {@link DefaultGamepadLayout} is designed for read-only initialization, widget position is fixed.
 */
public interface GamepadLayout {

    /**
     * get all the gamepad widget's {@link WidgetConfig} from layout
     * @return All the gamepad widget config, without ID limit.
     */
    List<WidgetConfig> getAllWidgetConfigs();

    /**
     * ID and Widget is static relationship, the functions bellow should not be internal call
     * {@link #getWidgetConfig(String)} is recommended.
     */
    WidgetConfig getLeftRockerConfig();
    WidgetConfig getRightRockerConfig();
    WidgetConfig getCrossKeysConfig();
    WidgetConfig getABtnConfig();
    WidgetConfig getBBtnConfig();
    WidgetConfig getXBtnConfig();
    WidgetConfig getYBtnConfig();
    WidgetConfig getStartBtnConfig();
    WidgetConfig getSelectBtnConfig();
    WidgetConfig getLbBtnConfig();
    WidgetConfig getLtBtnConfig();
    WidgetConfig getRbBtnConfig();
    WidgetConfig getRtBtnConfig();
    WidgetConfig getLsBtnConfig();
    WidgetConfig getRsBtnConfig();

    /**
     * Looks a widget up by its string id. It returns null for an id that is not known.
     */
    WidgetConfig getWidgetConfig(String id);

    boolean isFixedRightRocker();

    boolean isFixedLeftRocker();

    boolean getGlobalVibrate();

    int getGlobalAlpha();

    /**
     * In the default layout these return pixel values already scaled by unitSize, except the
     * second size, which is a raw value.
     */
    int getMinWidgetSize();
    int getMinWidgetSecondSize();
    int getMinTriggerZoneSize();

    /**
     * The touch area in which the left rocker may be placed. It is returned in container pixels.
     */
    Rect getLeftRockerTriggerZone();

    Rect getRightRockerTriggerZone();
}
