/*
 * Computes a fixed gamepad layout by scaling a reference design to the current container. Each
 * position is the container width or height times a fraction over 812 or 375, and each size is a
 * count of design units times unitSize, which updateUnitSize sets to containerHeight / 375.
 * Callers must call setContainerSize and then updateUnitSize before any widget or trigger-zone
 * getter, because those getters run checkSizeSet first. Every getter builds a new WidgetConfig on
 * each call, so nothing computed is cached or shared. findWidgetConfig maps string ids to these
 * getters for this class and for MapGamepadLayout.
 */
package com.bytedance.cloudplay.gamepad.layout;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

public class DefaultGamepadLayout implements GamepadLayout {

    protected int containerWidth;
    protected int containerHeight;
    /**
     * Pixels per design unit. It stays zero until updateUnitSize runs, and checkSizeSet rejects
     * that zero.
     */
    protected float unitSize;

    /**
     * The widget sizes below are in design units and get multiplied by unitSize; with unitSize 2
     * the 120-unit rockers become 240 pixels square.
     */
    protected final int leftRockerSize = 120;
    protected final int rightRockerSize = 120;
    protected final int crossKeysSize = 110;
    protected final int buttonSize = 44;
    protected final int startSelectWidth = 75;
    protected final int startSelectHeight = 36;
    protected final int shoulderButtonWidth = 87;
    protected final int shoulderButtonHeight = 57;
    protected final int buttonMargin = 8;
    /**
     * minWidgetUnits and minTriggerZoneUnits are scaled by unitSize when read, while
     * minWidgetSecondSize and globalAlpha are returned unscaled.
     */
    protected final int minWidgetUnits = 40;
    protected final int minWidgetSecondSize = 0;
    protected final int minTriggerZoneUnits = 140;
    protected final int globalAlpha = 50;

    /**
     * Maps each of the fifteen widget ids to the matching getter on the given layout and returns
     * null for any other id; a null id throws NullPointerException from the string switch. Because
     * it calls through the interface, MapGamepadLayout resolves the same set of ids.
     */
    public static WidgetConfig findWidgetConfig(GamepadLayout layout, String id) {
        switch (id) {
            case "left_rocker":
                return layout.getLeftRockerConfig();
            case "right_rocker":
                return layout.getRightRockerConfig();
            case "cross_keys":
                return layout.getCrossKeysConfig();
            case "a_btn":
                return layout.getABtnConfig();
            case "b_btn":
                return layout.getBBtnConfig();
            case "x_btn":
                return layout.getXBtnConfig();
            case "y_btn":
                return layout.getYBtnConfig();
            case "start_btn":
                return layout.getStartBtnConfig();
            case "select_btn":
                return layout.getSelectBtnConfig();
            case "lb_btn":
                return layout.getLbBtnConfig();
            case "lt_btn":
                return layout.getLtBtnConfig();
            case "rb_btn":
                return layout.getRbBtnConfig();
            case "rt_btn":
                return layout.getRtBtnConfig();
            case "ls_btn":
                return layout.getLsBtnConfig();
            case "rs_btn":
                return layout.getRsBtnConfig();
            default:
                return null;
        }
    }

    /**
     * Reads the container size directly without checkSizeSet, so before setContainerSize it
     * returns Rect(0, 0, 0, 0).
     */
    public Rect getContainerRect() {
        return new Rect(0, 0, containerWidth, containerHeight);
    }

    @Override
    public List<WidgetConfig> getAllWidgetConfigs() {
        // Arrays.asList gives a fixed-size list in this fixed order. Every element is freshly
        // built, so editing one does not change what later calls return.
        return Arrays.asList(getLeftRockerConfig(), getRightRockerConfig(),
                getCrossKeysConfig(), getABtnConfig(), getBBtnConfig(), getXBtnConfig(), getYBtnConfig(),
                getStartBtnConfig(), getSelectBtnConfig(), getLbBtnConfig(), getLtBtnConfig(),
                getRbBtnConfig(), getRtBtnConfig(), getLsBtnConfig(), getRsBtnConfig());
    }

    @Override
    public boolean isFixedRightRocker() {
        return true;
    }

    @Override
    public boolean isFixedLeftRocker() {
        return true;
    }

    @Override
    public WidgetConfig getLeftRockerConfig() {
        // With a 1624 by 750 container and unitSize 2: left = 1624 * 118 / 812 = 236, top = 750 *
        // 243 / 375 = 486 and size = 120 * 2 = 240, each truncated toward zero by the int cast.
        checkSizeSet();
        int left = (int) (containerWidth * 118f / 812);
        int top = (int) (containerHeight * 243f / 375);
        int size = (int) ((leftRockerSize) * unitSize);

        return new WidgetConfig("left_rocker").setRect(left, top, size);
    }

    @Override
    public WidgetConfig getRightRockerConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 578f / 812);
        int top = (int) (containerHeight * 243f / 375);
        int size = (int) ((rightRockerSize) * unitSize);

        return new WidgetConfig("right_rocker").setRect(left, top, size);
    }

    @Override
    public WidgetConfig getCrossKeysConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 36f / 812);
        int top = (int) (containerHeight * 136f / 375);
        int size = (int) ((crossKeysSize) * unitSize);

        return new WidgetConfig("cross_keys").setRect(left, top, size);
    }

    @Override
    public WidgetConfig getABtnConfig() {
        checkSizeSet();
        // A, B, X and Y sit around one shared center. Each is shifted one button size from it and
        // pulled back toward it by 0.75 of buttonMargin units.
        float centerX = containerWidth * 714f / 812;
        float centerY = containerHeight * 191f / 375;
        int size = (int) ((buttonSize) * unitSize);

        // With an 812 by 375 container (unitSize 1, size 44, pull-back 6), A gets left 714 - 22 =
        // 692 and top 191 + 22 - 6 = 207, directly below the center. size / 2 is integer division,
        // so an odd size loses half a pixel here.
        return new WidgetConfig("a_btn").setRect((int) (centerX - size / 2), (int) (centerY + size / 2 - unitSize * buttonMargin * 0.75f), size);
    }

    @Override
    public WidgetConfig getBBtnConfig() {
        checkSizeSet();
        float centerX = containerWidth * 714f / 812;
        float centerY = containerHeight * 191f / 375;
        int size = (int) ((buttonSize) * unitSize);

        // B sits right of center with the same pull-back. In the 812 by 375 example it gets left
        // 714 + 22 - 6 = 730 and top 191 - 22 = 169.
        return new WidgetConfig("b_btn").setRect((int) (centerX + size / 2 - unitSize * buttonMargin * 0.75f), (int) (centerY - size / 2), size);
    }

    @Override
    public WidgetConfig getXBtnConfig() {
        checkSizeSet();
        float centerX = containerWidth * 714f / 812;
        float centerY = containerHeight * 191f / 375;
        int size = (int) ((buttonSize) * unitSize);

        // X sits left of center: 714 - 66 + 6 = 654 in the same example. Here the half is computed
        // in float, so nothing is truncated before the cast.
        return new WidgetConfig("x_btn").setRect((int) (centerX - 3f * size / 2 + unitSize * buttonMargin * 0.75f), (int) (centerY - size / 2), size);
    }

    @Override
    public WidgetConfig getYBtnConfig() {
        checkSizeSet();
        float centerX = containerWidth * 714f / 812;
        float centerY = containerHeight * 191f / 375;
        int size = (int) ((buttonSize) * unitSize);

        // Y sits above center: top 191 - 66 + 6 = 131 in the same example, and it shares its left
        // edge with A.
        return new WidgetConfig("y_btn").setRect((int) (centerX - size / 2), (int) (centerY - 3f * size / 2 + unitSize * buttonMargin * 0.75f), size);
    }

    @Override
    public WidgetConfig getStartBtnConfig() {
        // Start and select share one row and one size and differ only in their left fraction.
        checkSizeSet();
        int left = (int) (containerWidth * 483f / 812);
        int top = (int) (containerHeight * 319f / 375);
        int width = (int) ((startSelectWidth) * unitSize);
        int height = (int) ((startSelectHeight) * unitSize);

        return new WidgetConfig("start_btn").setRect(left, top, width, height);
    }

    @Override
    public WidgetConfig getSelectBtnConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 254f / 812);
        int top = (int) (containerHeight * 319f / 375);
        int width = (int) ((startSelectWidth) * unitSize);
        int height = (int) ((startSelectHeight) * unitSize);

        return new WidgetConfig("select_btn").setRect(left, top, width, height);
    }

    @Override
    public WidgetConfig getLbBtnConfig() {
        checkSizeSet();
        // The four shoulder buttons share one width and height. Their top fractions place LB and
        // RB above LT and RT, and their left fractions stagger each pair sideways.
        int left = (int) (containerWidth * 88.5f / 812);
        int top = (int) (containerHeight * 16f / 375);
        int width = (int) ((shoulderButtonWidth) * unitSize);
        int height = (int) ((shoulderButtonHeight) * unitSize);

        return new WidgetConfig("lb_btn").setRect(left, top, width, height);
    }

    @Override
    public WidgetConfig getLtBtnConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 44f / 812);
        int top = (int) (containerHeight * 54.7f / 375);
        int width = (int) ((shoulderButtonWidth) * unitSize);
        int height = (int) ((shoulderButtonHeight) * unitSize);

        return new WidgetConfig("lt_btn").setRect(left, top, width, height);
    }

    @Override
    public WidgetConfig getRbBtnConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 636.4f / 812);
        int top = (int) (containerHeight * 16f / 375);
        int width = (int) ((shoulderButtonWidth) * unitSize);
        int height = (int) ((shoulderButtonHeight) * unitSize);

        return new WidgetConfig("rb_btn").setRect(left, top, width, height);
    }

    @Override
    public WidgetConfig getRtBtnConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 680.8f / 812);
        int top = (int) (containerHeight * 54.7f / 375);
        int width = (int) ((shoulderButtonWidth) * unitSize);
        int height = (int) ((shoulderButtonHeight) * unitSize);

        return new WidgetConfig("rt_btn").setRect(left, top, width, height);
    }

    @Override
    public WidgetConfig getLsBtnConfig() {
        checkSizeSet();
        // LS and RS use the round button size at the same height, on opposite sides of the
        // container.
        int left = (int) (containerWidth * 44f / 812);
        int top = (int) (containerHeight * 270f / 375);
        int size = (int) ((buttonSize) * unitSize);

        return new WidgetConfig("ls_btn").setRect(left, top, size);
    }

    @Override
    public WidgetConfig getRsBtnConfig() {
        checkSizeSet();
        int left = (int) (containerWidth * 724f / 812);
        int top = (int) (containerHeight * 270f / 375);
        int size = (int) ((buttonSize) * unitSize);

        return new WidgetConfig("rs_btn").setRect(left, top, size);
    }

    @Override
    public boolean getGlobalVibrate() {
        return true;
    }

    @Override
    public int getGlobalAlpha() {
        return globalAlpha;
    }

    /**
     * Runs without checkSizeSet, so it reads 0 until updateUnitSize has set unitSize; 40 units at
     * unitSize 2 give 80.
     */
    @Override
    public int getMinWidgetSize() {
        return (int) (unitSize * minWidgetUnits); //最小宽高
    }

    @Override
    public int getMinWidgetSecondSize() {
        return minWidgetSecondSize;
    }

    @Override
    public int getMinTriggerZoneSize() {
        return (int) (unitSize * minTriggerZoneUnits); //最小触发区域宽高
    }

    @Override
    public Rect getLeftRockerTriggerZone() {
        checkSizeSet();
        Rect rect = new Rect();
        // The left zone covers the left 40% of the width, from about a fifth of the height
        // (truncated) down to the bottom. Rect.set takes left, top, right and bottom in that
        // order.
        rect.set(0, (int) (containerHeight * 0.19999999f), (int) (containerWidth * 0.4f), containerHeight);
        return rect;
    }

    @Override
    public Rect getRightRockerTriggerZone() {
        checkSizeSet();
        Rect rect = new Rect();
        // The right zone mirrors the left one over the right 40%, so the middle fifth of the width
        // belongs to neither zone.
        rect.set((int) (containerWidth * 0.6f), (int) (containerHeight * 0.19999999f), containerWidth, containerHeight);
        return rect;
    }

    /**
     * Throws IllegalArgumentException when either container side or unitSize is zero or negative.
     * This forces setContainerSize and updateUnitSize to run before any widget or trigger-zone
     * getter.
     */
    protected void checkSizeSet() {
        if (containerWidth <= 0 || containerHeight <= 0) {
            throw new IllegalArgumentException("should set container's width and height before");
        }

        if (unitSize <= 0f) {
            throw new IllegalArgumentException("should set unit size");
        }
    }

    /**
     * Stores the size without validating it or recomputing unitSize, so updateUnitSize must be
     * called again after a resize for widget sizes to follow the new height.
     */
    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    public void updateUnitSize(float screenRate) {
        // Sets unitSize to containerHeight / 375, so a 750-pixel height gives 2 pixels per unit;
        // if the height is still 0, unitSize stays 0 and checkSizeSet will throw.
        unitSize = containerHeight / 375f;
    }

    @Override
    public WidgetConfig getWidgetConfig(String id) {
        // Resolves through the same getters, so checkSizeSet applies and each call yields a new
        // config.
        return findWidgetConfig(this, id);
    }

}
