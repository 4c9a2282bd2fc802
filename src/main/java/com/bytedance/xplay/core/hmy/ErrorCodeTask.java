/*
 * Delivers an error code and message to the adapter's event listener when this task runs.
 */
package com.bytedance.xplay.core.hmy;

class ErrorCodeTask implements Runnable {

    final HmcpPlayerListenAdapter owner;
    final int code;
    final String message;

    ErrorCodeTask(HmcpPlayerListenAdapter owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, so a listener cleared after posting gets
        // nothing.
        if (owner.eventListener != null) {
            owner.eventListener.onError(code, message);
        }
    }

}
