package com.bytedance.bdoligame.common.event;

/**
 * Posted on the EventBus when the home feed's data has changed; the visible list then refreshes.
 */
public class FeedUpdateEvent {
}
