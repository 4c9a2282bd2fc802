// Stand-in for the push message library's handler thread: one background thread, started on first
// use, on which the push service's work runs in order.
package com.ss.android.message;

import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;

public final class MessageHandlerThread {
    private static volatile MessageHandlerThread instance;

    private final HandlerThread thread;
    private final WeakHandler handler;

    private MessageHandlerThread() {
        thread = new HandlerThread("MessageHandlerThread");
        thread.start();
        handler = new WeakHandler(thread.getLooper(), null);
    }

    public static MessageHandlerThread getInstance() {
        if (instance == null) {
            synchronized (MessageHandlerThread.class) {
                if (instance == null) {
                    instance = new MessageHandlerThread();
                }
            }
        }
        return instance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public WeakHandler getHandler() {
        return handler;
    }
}
