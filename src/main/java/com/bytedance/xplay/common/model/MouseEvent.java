/*
 * Pooled mouse input record with public fields for state, action, button, wheel, position and
 * movement deltas; obtain draws an instance from ModelPool and falls back to a new one when
 * acquisition throws.
 */
package com.bytedance.xplay.common.model;

import com.bytedance.xplay.common.util.ModelPool;

public class MouseEvent implements ModelPool.PoolModel {
    public int state;
    public int action;
    public int button;
    public int wheel;
    public float x;
    public float y;
    public float delta_x;
    public float delta_y;

	public static MouseEvent obtain() {
        try {
            return ModelPool.acquire(MouseEvent.class);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return new MouseEvent();
        }
    }

    @Override
    public void reset() {
        state = 0;
        action = 0;
        button = 0;
        y = 0f;
        x = 0f;
        delta_y = 0f;
        delta_x = 0f;
    }

    /**
     * All eight fields are assigned here, so any value left over from a previous use of a pooled
     * instance is replaced.
     */
    public static MouseEvent obtain(int state, int action, int button, int wheel, float x, float y, float delta_x, float delta_y) {
        MouseEvent event = obtain();
        event.state = state;
        event.action = action;
        event.button = button;
        event.wheel = wheel;
        event.x = x;
        event.y = y;
        event.delta_x = delta_x;
        event.delta_y = delta_y;
        return event;
    }
}
