/*
 * Result channel for list or single-value requests: onResult gets an end-of-data flag with the
 * payload, and onError gets a message.
 */
package com.bytedance.bdoligame.mine.net;

public interface ListCallback<T> {
    void onResult(boolean isEnd, T list);
    void onError(String msg);
}
