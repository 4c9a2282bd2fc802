/*
 * Turns a message into a warning for the adapter's event listener, with the message wrapped as
 * JSON.
 */
package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.model.ErrorInfo;

class ErrorTask implements Runnable {

    final HmcpPlayerListenAdapter owner;
    final String message;
    final int code;

    ErrorTask(HmcpPlayerListenAdapter owner, String message, int code) {
        this.owner = owner;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        if (owner.eventListener != null) {
            // The message is placed under the key "error" in an `ErrorInfo`, and `onWarn` receives
            // that JSON string.
            String s = ErrorInfo.create().put("error", message).toJson();
            owner.eventListener.onWarn(code, s);
        }
    }
}
