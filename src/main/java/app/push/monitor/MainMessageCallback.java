package app.push.monitor;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

final class MainMessageCallback implements WeakHandler.a_2 {
    @Override
    public void a(Message message) {
        MonitorDispatcher.handleMessage(message);
    }
}
