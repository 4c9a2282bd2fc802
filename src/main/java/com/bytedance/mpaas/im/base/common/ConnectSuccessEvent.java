package com.bytedance.mpaas.im.base.common;

/** Posted on the EventBus when the IM connection is up again. */
public class ConnectSuccessEvent {
}
