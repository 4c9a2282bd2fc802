/*
 * WeakHandler callback that routes each message to MonitorDispatcher.handleMessage.
 */
package app.push.monitor;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

final class MainMessageCallback implements WeakHandler.IHandler {
    @Override
    public void handleMsg(Message message) {
        MonitorDispatcher.handleMessage(message);
    }
}
