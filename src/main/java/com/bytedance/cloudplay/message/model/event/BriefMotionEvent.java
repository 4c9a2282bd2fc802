/*
 * Holds one touch pointer sample: x, y, an action code and a pointer id. obtain returns a pooled
 * or new instance without setting fields, so callers fill it with set, which returns the same
 * object for chaining, as in obtain().set(x, y, action, id).
 */
package com.bytedance.cloudplay.message.model.event;

import com.bytedance.xplay.common.util.ModelPool;

public class BriefMotionEvent implements ModelPool.PoolModel {
    public float x;
    public float y;
    public int action;
    public int pointerId;

    public BriefMotionEvent() {

    }

    public BriefMotionEvent(float x, float y, int action, int pointerId) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
    }

    public static BriefMotionEvent obtain() {
        try {
            return ModelPool.acquire(BriefMotionEvent.class);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return new BriefMotionEvent();
    }

    /**
     * Zeroes every field, so a reused instance starts blank.
     */
    @Override
    public void reset() {
        y = 0.0f;
        x = 0.0f;
        action = 0;
        pointerId = 0;
    }

    public BriefMotionEvent set(float x, float y, int action, int pointerId) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
        return this;
    }
}
