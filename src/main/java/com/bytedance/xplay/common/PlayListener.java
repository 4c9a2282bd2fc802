package com.bytedance.xplay.common;

import com.bytedance.xplay.common.model.PlayEvent;

/**
 * 播放流程回调
 */
public interface PlayListener {

    /**
     * 推流初始化失败，失败原因由 agrs 的值给出
     */
    void onInitFail(int errorCode, String message);

    /**
     * 推流错误，失败原因由 agrs code and msg 给出
     */
    void onError(int errorCode, String message);

    /**
     * 云游戏自定义消息通道，客户端和游戏端之间消息通路
     */
    void onMessage(String key, String msg);

    /**
     * 推流警告，警告原因由 agrs code and msg 给出， 警告不影响推流的继续进行
     */
    void onWarn(int warnCode, String message);

    /**
     * 推流已开启
     */
    void onReady();

    /**
     * 推流已经停止
     */
    void onStop();


    /**
     * 播放流程事件
     *
     * @see com.bytedance.xplay.common.model.PlayEvent
     */
    void onEvent(PlayEvent playEvent);
}
