/*
 * Callback for messages received from another user and for the success or failure of sends.
 */
package com.bytedance.cloudplay.base;

import com.bytedance.cloudplay.message.model.ByteMessage;

public interface MessageCallback {

    void onMessage(String userId, ByteMessage message);

    // 发送失败标记为false; 发送成功或者ack回来的时候标记为正常
    void onAck(boolean ack, String message);
}
