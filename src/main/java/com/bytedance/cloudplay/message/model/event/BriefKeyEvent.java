/*
 * Holds a key event as an action and key code pair, taken from ModelPool via obtain and cleared to
 * zeros by reset.
 */
package com.bytedance.cloudplay.message.model.event;

import com.bytedance.xplay.common.util.ModelPool;

public class BriefKeyEvent implements ModelPool.PoolModel {
    public int action;
    public int key_code;

    public BriefKeyEvent() {

    }

    public BriefKeyEvent(int action, int key_code) {
        this.action = action;
        this.key_code = key_code;
    }

    /**
     * Both fields are written after acquiring, so values left on a reused instance do not carry
     * over.
     */
    public static BriefKeyEvent obtain(int action, int key_code) {
        BriefKeyEvent event = BriefKeyEvent.obtain();
        event.action = action;
        event.key_code = key_code;
        return event;
    }

    /**
     * Prints the trace and falls back to a new instance when ModelPool.acquire throws.
     */
    public static BriefKeyEvent obtain() {
        try {
            return ModelPool.acquire(BriefKeyEvent.class);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return new BriefKeyEvent();
    }

    @Override
    public void reset() {
        action = 0;
        key_code = 0;
    }
}
