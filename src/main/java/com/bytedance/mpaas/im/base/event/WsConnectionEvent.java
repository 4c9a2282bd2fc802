package com.bytedance.mpaas.im.base.event;

/**
 * Posted on the EventBus when the IM socket has connected.
 */
public class WsConnectionEvent {
}
