// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine): the result of subscribing a stream.
package com.ss.video.rtc.engine;

public enum SubscribeState {
    SUBSCRIBE_STATE_SUCCESS,
    SUBSCRIBE_STATE_FAILED_NOT_IN_ROOM,
    SUBSCRIBE_STATE_FAILED_STREAM_NOT_FOUND,
    SUBSCRIBE_STATE_FAILED_OVER_LIMIT
}
