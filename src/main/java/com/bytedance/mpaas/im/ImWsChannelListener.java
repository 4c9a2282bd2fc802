package com.bytedance.mpaas.im;

import com.bytedance.common.wschannel.model.h_2;
import com.bytedance.im.core.a.f_2;
import com.bytedance.mpaas.im.base.event.WsConnectionEvent;

import org.json.JSONObject;

final class ImWsChannelListener implements com.bytedance.common.wschannel.app.b_2 {
    @Override
    public void a(com.bytedance.common.wschannel.b.b_2 connectEvent, JSONObject jsonObject) {
        com.bytedance.im.core.b.e.i_2.c("onReceiveConnectEvent, connectEvent:" + connectEvent + ", connectJson:" + jsonObject);
        // Only connect events of type value 16 are posted as WsConnectionEvent.
        if (connectEvent.b.getTypeValue() == 16) {
            org.greenrobot.eventbus.e_2.a().a(new WsConnectionEvent());
        }
    }

    @Override
    public void a(h_2 message) {
        // A null message is ignored; any other message is forwarded to the IM core.
        if (message != null) {
            f_2.g().a(message.e(), message.d());
        }
    }
}
