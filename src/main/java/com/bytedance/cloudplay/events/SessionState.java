package com.bytedance.cloudplay.events;

/**
 * Declaration order sets ordinal(); reordering changes compareTo results.
 */
public enum SessionState {
    /**
     * 已释放
     */
    RELEASE,
    /**
     * 发生错误
     */
    ERROR,
    /**
     * 未就绪
     */
    UNREADY,
    /**
     * 已就绪
     */
    READY,
    /**
     * 已进房
     */
    JOINED,
    /**
     * 已订阅
     */
    SUBSCRIBED,
    /**
     * 正在播放
     */
    PLAYING,
    PAUSE
}
