/*
 * Holds a layout supplied by callers: a map of widget configs keyed by id plus scalar settings,
 * all filled in through setters, and Serializable so the whole state can be persisted and
 * restored. Widget getters return the stored instances themselves, so edits to a returned config
 * change the layout. Until a setter runs, booleans read false, sizes and alpha read 0, and both
 * trigger zones read as an empty Rect. Lookups by id go through
 * DefaultGamepadLayout.findWidgetConfig back into the keyed getters here.
 */
package com.bytedance.cloudplay.gamepad.layout;

import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MapGamepadLayout implements GamepadLayout, Serializable {
    /**
     * Held by reference exactly as passed to setConfigs, so later changes to the caller's map show
     * up here. Keys must match the ids in findWidgetConfig for the single-widget getters to find
     * them.
     */
    private Map<String, WidgetConfig> configs;

    private boolean mFixedRightRocker;
    private boolean mFixedLeftRocker;
    private boolean mGlobalVibrate;
    private int mGlobalAlpha;

    private int mMinWidgetSize;
    private int mMinWidgetSecondSize;
    private int mMinTriggerZoneSize;
    /**
     * Trigger zones are kept as separate int edges, and each getter builds a new Rect from them,
     * so callers cannot change the stored zone through a returned Rect.
     */
    private int mRightRectLeft;
    private int mRightRectTop;
    private int mRightRectRight;
    private int mRightRectBottom;
    private int mLeftRectLeft;
    private int mLeftRectTop;
    private int mLeftRectRight;
    private int mLeftRectBottom;

    @Override
    public WidgetConfig getLeftRockerConfig() {
        // A null map means no configs were set, and the getter returns null; it also returns null
        // when the key is absent.
        if (configs == null) {
            return null;
        }
        return configs.get("left_rocker");
    }

    @Override
    public WidgetConfig getRightRockerConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("right_rocker");
    }

    @Override
    public WidgetConfig getCrossKeysConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("cross_keys");
    }

    @Override
    public WidgetConfig getABtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("a_btn");
    }

    @Override
    public WidgetConfig getBBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("b_btn");
    }

    @Override

    public WidgetConfig getXBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("x_btn");
    }

    @Override
    public WidgetConfig getYBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("y_btn");
    }

    @Override
    public WidgetConfig getStartBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("start_btn");
    }

    @Override
    public WidgetConfig getSelectBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("select_btn");
    }

    @Override
    public WidgetConfig getLbBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("lb_btn");
    }

    @Override
    public WidgetConfig getLtBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("lt_btn");
    }

    @Override
    public WidgetConfig getRbBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("rb_btn");
    }

    @Override
    public WidgetConfig getRtBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("rt_btn");
    }

    @Override
    public WidgetConfig getLsBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("ls_btn");
    }

    @Override
    public WidgetConfig getRsBtnConfig() {
        if (configs == null) {
            return null;
        }
        return configs.get("rs_btn");
    }

    @Override
    public List<WidgetConfig> getAllWidgetConfigs() {
        // Expects setConfigs to have supplied a map. The new list is a copy, so adding or removing
        // entries leaves the map alone, but its elements are the same stored configs. Order
        // follows the map's iteration order, and entries under keys that findWidgetConfig does not
        // know appear only here.
        Collection<WidgetConfig> values = configs.values();
        final List<WidgetConfig> result = new ArrayList<>(values.size());
        result.addAll(values);
        return result;
    }

    @Override
    public WidgetConfig getWidgetConfig(String id) {
        // For the fifteen known ids this ends in configs.get(id) through the matching getter; any
        // other id yields null.
        return DefaultGamepadLayout.findWidgetConfig(this, id);
    }

    @Override
    public boolean isFixedRightRocker() {
        return mFixedRightRocker;
    }

    @Override
    public boolean isFixedLeftRocker() {
        return mFixedLeftRocker;
    }

    public void setFixedRightRocker(boolean mFixedRightRocker) {
        this.mFixedRightRocker = mFixedRightRocker;
    }

    public void setFixedLeftRocker(boolean mFixedLeftRocker) {
        this.mFixedLeftRocker = mFixedLeftRocker;
    }

    @Override
    public boolean getGlobalVibrate() {
        return mGlobalVibrate;
    }

    @Override
    public int getGlobalAlpha() {
        return mGlobalAlpha;
    }

    public void setGlobalVibrate(boolean mGlobalVibrate) {
        this.mGlobalVibrate = mGlobalVibrate;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setGlobalAlpha(int mGlobalAlpha) {
        this.mGlobalAlpha = mGlobalAlpha;
    }

    @Override
    public int getMinWidgetSize() {
        return mMinWidgetSize;
    }

    @Override
    public int getMinWidgetSecondSize() {
        return mMinWidgetSecondSize;
    }

    @Override
    public int getMinTriggerZoneSize() {
        return mMinTriggerZoneSize;
    }

    @Override
    public Rect getLeftRockerTriggerZone() {
        // Before setLeftRockerTriggerRect is called, all four edges are 0, which gives an empty
        // Rect.
        return new Rect(mLeftRectLeft, mLeftRectTop, mLeftRectRight, mLeftRectBottom);
    }

    @Override
    public Rect getRightRockerTriggerZone() {
        return new Rect(mRightRectLeft, mRightRectTop, mRightRectRight, mRightRectBottom);
    }

    public void setMinWidgetSize(int mMinWidgetSize) {
        this.mMinWidgetSize = mMinWidgetSize;
    }

    public void setMinWidgetSecondSize(int mMinWidgetSecondSize) {
        this.mMinWidgetSecondSize = mMinWidgetSecondSize;
    }

    public void setMinTriggerZoneSize(int mMinTriggerZoneSize) {
        this.mMinTriggerZoneSize = mMinTriggerZoneSize;
    }

    /**
     * Copies the four edges out of the Rect, so later edits to the argument do not move the zone;
     * a null argument throws NullPointerException.
     */
    public void setRightRockerTriggerRect(Rect rect) {
        mRightRectLeft = rect.left;
        mRightRectTop = rect.top;
        mRightRectRight  = rect.right;
        mRightRectBottom = rect.bottom;
    }

    public void setLeftRockerTriggerRect(Rect rect) {
        mLeftRectLeft = rect.left;
        mLeftRectTop = rect.top;
        mLeftRectRight = rect.right;
        mLeftRectBottom = rect.bottom;
    }

    public void setConfigs(Map<String, WidgetConfig> configs) {
        this.configs = configs;
    }

}
