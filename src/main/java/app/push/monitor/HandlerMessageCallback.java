package app.push.monitor;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

final class HandlerMessageCallback implements WeakHandler.a_2 {
    @Override
    public void a(Message message) {
        MonitorTimer.handleMessage(message);
    }
}
