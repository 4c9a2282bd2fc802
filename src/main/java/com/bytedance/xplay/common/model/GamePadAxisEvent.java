/*
 * Pooled snapshot of gamepad axes. obtain takes an instance from ModelPool and falls back to a new
 * one if acquisition throws; the setters fill in the two sticks and two triggers, and reset zeroes
 * all six for reuse.
 */
package com.bytedance.xplay.common.model;

import com.bytedance.xplay.common.util.ModelPool;

public class GamePadAxisEvent implements ModelPool.PoolModel {
    public static final int LIMIT = 16384;

    public static GamePadAxisEvent obtain() {
        try {
            return ModelPool.acquire(GamePadAxisEvent.class);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return new GamePadAxisEvent();
        }
    }

    private int left_y;

    private int left_x;

    private int right_y;

    private int right_x;

    private int right_t;

    private int left_t;

    @Override
    public void reset() {
        left_y = 0;
        left_x = 0;
        right_y = 0;
        right_x = 0;
        right_t = 0;
        left_t = 0;
    }


    public GamePadAxisEvent() {
    }

    public void setLeftT(int left_t) {
        this.left_t = left_t;
    }

    public void setLeftX(int left_x) {
        this.left_x = left_x;
    }

    public void setLeftY(int left_y) {
        this.left_y = left_y;
    }

    public void setRightT(int right_t) {
        this.right_t = right_t;
    }

    public void setRightX(int right_x) {
        this.right_x = right_x;
    }

    public void setRightY(int right_y) {
        this.right_y = right_y;
    }

    /**
     * Prints the sticks as (x,y) pairs and then the triggers, for example
     * leftRocker:(0,0),rightRocker:(5,-3),LT:0,RT:255.
     */
    @Override
    public String toString() {
        return "leftRocker:" + "(" + left_x + "," + left_y + ")," +
                "rightRocker:" + "(" + right_x + "," + right_y + ")" + "," +
                "LT:" + left_t + "," +
                "RT:" + right_t;
    }
}
