/*
 * Message callback for a WeakHandler that holds the push adapter; handleMsg has an empty body, so
 * messages delivered to it have no effect.
 */
package com.hw;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

class HandlerCallback implements WeakHandler.IHandler {
    final HWPushAdapter adapter;

    HandlerCallback(HWPushAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMsg(Message message) {
    }
}
