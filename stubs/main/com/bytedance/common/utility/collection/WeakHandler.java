// Stand-in for the common utility library's WeakHandler: a Handler that hands its messages to an
// owner it holds only weakly, so a pending message does not keep the owner alive.
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    /** The owner that handles the messages. */
    public interface IHandler {
        void handleMsg(Message message);
    }

    private final WeakReference<IHandler> owner;

    public WeakHandler(IHandler handler) {
        this.owner = new WeakReference<>(handler);
    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        this.owner = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message message) {
        IHandler handler = owner.get();
        if (handler != null && message != null) {
            handler.handleMsg(message);
        }
    }
}
