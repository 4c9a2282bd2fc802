/*
 * Describes one gamepad widget: its id, a rectangle set by left, top, width and height with right
 * and bottom derived from them, a text size, and settings for vibration, enabling and alpha.
 * Setters return this so calls chain, as the layouts do with new WidgetConfig(id).setRect(...).
 * Defaults are vibrate and enable true, alpha 50, and a zero-sized rectangle at the origin.
 */
package com.bytedance.cloudplay.gamepad.layout;

import android.graphics.Rect;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetConfig implements Serializable {

    private String id;
    private boolean vibrate = true;
    private boolean enable = true;
    private int alpha = 50;

    /**
     * mRight and mBottom are set only by setRect and read only by toJson; getRect derives its
     * right and bottom from width and height instead.
     */
    private int mTop;
    private int mLeft;
    private int mRight;
    private int mBottom;
    private int mWidth;
    private int mHeight;

    private int textSize;

    public WidgetConfig(String id) {
        this.id = id;
    }

    public WidgetConfig setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Changes only width and height and keeps left and top, so getRect grows or shrinks from the
     * same top-left corner.
     */
    public WidgetConfig setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * 设置以左上角与长度来确定显示范围
     */
    public WidgetConfig setRect(int left, int top, int size) {
        // Makes a square: setRect(10, 20, 30) gives a 30 by 30 area with right 40 and bottom 50.
        return setRect(left, top, size, size);
    }

    /**
     * 设置以左上角与长宽来确定显示范围
     */
    public WidgetConfig setRect(int left, int top, int width, int height) {
        // Example: setRect(10, 20, 30, 40) stores right 10 + 30 = 40 and bottom 20 + 40 = 60.
        mHeight = height;
        mWidth = width;
        mLeft = left;
        mTop = top;
        mRight = left + width;
        mBottom = top + height;
        return this;
    }

    public WidgetConfig setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public WidgetConfig setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public WidgetConfig setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public WidgetConfig setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getId() {
        return id;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public Rect getRect() {
        // Each call returns a new Rect, so editing it does not move the widget.
        return new Rect(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getAlpha() {
        return this.alpha;
    }

    /**
     * The copy is independent of this object, and its right and bottom are recomputed from the
     * current width and height.
     */
    public WidgetConfig copy() {
        return new WidgetConfig(id)
                .setRect(mLeft, mTop, mWidth, mHeight)
                .setTextSize(textSize)
                .setVibrate(vibrate)
                .setEnable(enable)
                .setAlpha(alpha);
    }

    /**
     * Writes the edges rather than width and height. If a JSONException occurs it is printed, and
     * the object built so far is still returned as a string.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("textSize", textSize);
            obj.put("vibrate", vibrate);
            obj.put("enable", enable);
            obj.put("left", mLeft);
            obj.put("top", mTop);
            obj.put("right", mRight);
            obj.put("bottom", mBottom);
            obj.put("alpha", alpha);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
