/*
 * An abstract base that holds a push command number in cmd and leaves the handling of a decoded
 * ResponseBody for an inbox type to its subclasses.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.proto.ResponseBody;

/**
 * Reads the body of one command the server pushes on the socket.
 */
abstract class BasePushHandler {
    final int cmd;

    BasePushHandler(int cmd) {
        this.cmd = cmd;
    }

    protected abstract void handleResponse(int inboxType, ResponseBody responseBody);
}
