/*
 * Listens on the wsclient channel: each connect event is logged through ErrorLogger, and one whose
 * type value is 16 also posts a WsConnectionEvent on the default EventBus; non-null messages are
 * forwarded to IMClient.sendData.
 */
package com.bytedance.mpaas.im;

import com.bytedance.common.wschannel.model.h_2;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.mpaas.im.base.event.WsConnectionEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

final class ImWsChannelListener implements com.bytedance.common.wschannel.app.b_2 {
    @Override
    public void a(com.bytedance.common.wschannel.b.b_2 connectEvent, JSONObject jsonObject) {
        ErrorLogger.info("onReceiveConnectEvent, connectEvent:" + connectEvent + ", connectJson:" + jsonObject);
        if (connectEvent.b.getTypeValue() == 16) {
            EventBus.getDefault().post(new WsConnectionEvent());
        }
    }

    @Override
    public void a(h_2 message) {
        if (message != null) {
            IMClient.getInstance().sendData(message.e(), message.d());
        }
    }
}
