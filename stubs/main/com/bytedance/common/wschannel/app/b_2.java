// Stand-in for the WsChannel SDK (frontier socket channel): what a channel reports to its owner.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.model.h_2;

import org.json.JSONObject;

public interface b_2 {
    /** A connection event; connectJson carries the "url" and "channel_id" of the channel. */
    void a(com.bytedance.common.wschannel.b.b_2 event, JSONObject connectJson);

    /** A message received on the channel. */
    void a(h_2 msg);
}
