/*
 * Interface for sending text messages, receiving them through a registered listener with the
 * sender's user id, and releasing the channel.
 */
package com.bytedance.cloudplay.events;

/**
 * DataChannel用于收发消息：使用setMessageCallback监听回调；
 * 调用sendMessage发送消息。
 */
public interface DataChannel {

    void sendMessage(String message);
    void setMessageCallback(DataChannelListener callback);
    void release();
    interface DataChannelListener {
        void onMessage(String userId, String msg);
    }
}
