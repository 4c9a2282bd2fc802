/*
 * Event whose reason and state are passed to IntRange's constructor, in that order.
 */
package com.bytedance.bdoligame.common.event;

import com.bytedance.bdoligame.common.model.IntRange;

/**
 * Posted as the IM core pulls messages: the reason of the pull and its state (5: done).
 */
public class PullMessageEvent extends IntRange {
    public PullMessageEvent(int reason, int state) {
        super(reason, state);
    }
}
