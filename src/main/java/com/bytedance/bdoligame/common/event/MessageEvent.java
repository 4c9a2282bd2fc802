package com.bytedance.bdoligame.common.event;

/**
 * Posted when IM messages have come in.
 */
public class MessageEvent {
}
