package com.bytedance.cloudplay.events;

import android.graphics.Bitmap;

/**
 * StreamSession对象封装与云端连接以及渲染等事务。
 */
public interface StreamSession {

    /**
     * 设置与渲染相关的视图容器{@link RenderContainer}。
     * @param renderContainer 实现{@link RenderContainer}的容器类。
     * @see RenderContainer
     */
    void attachRenderView(RenderContainer renderContainer, String label);

    /**
     * 加入RTC房间。
     * @param appId 推流方应用的AppId。
     * @param roomId 房间Id。
     * @param token token。
     */
    void joinChannel(String appId, String roomId, String token);

    /**
     * 设置静音状态。
     * @param mute true为静音，false为非静音状态。
     */
    void setMuted(boolean mute);

    /**
     * 获取DataChannel。
     */
    DataChannel getController();

    /**
     * 注册状态监听类。
     * @param SessionCallback 状态监听类。
     * @see SessionCallback
     */
    void addListener(SessionCallback SessionCallback);

    /**
     * 重置会话状态。
     */
    void reset();

    /**
     * 开启/停止订阅音频。
     * @param enable true/false
     */
    void enableAudio(boolean enable);


    /**
     * 开始播放。
     */
    void start();

    /**
     * 停止播放。
     */
    void stop();


    /**
     * 截屏方法。
     * @param fromXPercent 截屏区域X坐标在渲染view中的百分比。
     * @param fromYPercent 截屏区域Y坐标在渲染view中的百分比。
     */
    Bitmap captureFrame(int fromXPercent, int fromYPercent);

    /**
     * 获取当前流的描述信息。
     * @return {@link StreamInfo}
     */
    StreamInfo getStreamDescription();

    /**
     * Current lifecycle stage as a SessionState value.
     */
    SessionState getState();

    /**
     * 当前实例是否已就绪。
     */
    boolean isReady();

    /**
     * 是否正在播放。
     */
    boolean isPlaying();

    /**
     * 是否支持某能力标签
     */
    boolean hasFeature(int code);

    /**
     * 延迟检测。
     */
    void detectDelay();

}
