// Stand-in for the WsChannel SDK (frontier socket channel): result of sending one message.
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.h_2;

public interface g_2 {
    void a(h_2 msg, boolean success);
}
