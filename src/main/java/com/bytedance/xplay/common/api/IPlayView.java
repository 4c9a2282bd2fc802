package com.bytedance.xplay.common.api;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.task.TaskCallbacks;
import com.bytedance.xplay.common.model.CoreInfo;
import com.bytedance.xplay.common.model.GamePadAxisEvent;

import java.util.List;
import java.util.Map;

/**
 * 播放 View 接口定义
 */
public interface IPlayView {

    /**
     * 初始化接口
     */
    void init(Bundle bundle, PlayListener playListener);

    /**
     * 获得分辨率信息列表
     *
     * @return 支持的分辨率列表
     */
    List<IResolutionInfo> getSupportResolutionInfos();

    /**
     * 获得当前分辨率信息
     *
     * @return 当前分辨率
     */
    IResolutionInfo getCurrentResolutionInfo();

    /**
     * 切换分辨率
     *
     * @param mode 待切换的分辨率
     */
    void switchResolution(IResolutionInfo mode);


    /**
     * 所处的播放状态
     *
     * @return true : 正在播放    false: 不是播放状态
     */
    boolean isPlaying();

    /**
     * 播放开始进行
     */
    void play();

    /**
     * 暂停播放，可恢复
     */
    void pausePlay();


    /**
     * 继续恢复播放
     */
    void resumePlay();

    /**
     * 复位播放, 该状态下不建议关闭播放，将进入stop 状态
     */
    void reset();

    /**
     * 结束播放
     */
    void stop();

    /**
     * 播放器尺寸变化
     */
    void updateDisplaySize(int width, int height, int rotate);

    /**
     * 使能语音播放与录制
     *
     * @param enable  true: 使能  false：失能
     */
    void enableRecordAudio(boolean enable);


    /**
     * 音频是否敢能
     *
     * @return true: 使能中  false: 失能
     */
    boolean isAudioEnable();

    /**
     * 使能播放视频和播放语音
     */
    void enableAudio(boolean enable);

    /**
     * 发送手柄按键事件
     */
    void sendGamePadKeyEvent(
            int deviceId,
            int keycode,
            int keyEventAction);

    /**
     * Sends one axis event from the given game pad.
     */
    void sendGamePadGenericMotionEvent(int deviceId, GamePadAxisEvent mGamePadAxisEvent);

    /**
     * Sends one keyboard key event with the given action and flag.
     */
    void sendKeyBoardEvent(int keyCode, int mAction, int blockFlag);

    /**
     * Sends one mouse event with its position, movement, scroll and pressure values.
     */
    void sendKeyMouseEvent(
            int action,
            int keyCode,
            int eventTime,
            int downTime,
            float x,
            float y,
            float deltaX,
            float deltaY,
            float scrollX,
            float scrollY,
            float pressure
    );

    /**
     * 发送按键事件
     */
    boolean sendKeyEvent(int key);


    /**
     * 当前是鼠标还是鼠标指针
     */
    int getGameMouseState();


    /**
     * 屏幕快照
     */
    Bitmap getScreenshot();

    /**
     * 检测延时
     */
    void detectDelay();

    /**
     * 获取debug信息
     */
    String getDebugInfo();

    /**
     * 获取传输层接口
     */
    TaskCallbacks getTransfer();

    /**
     * 获取view 对象
     */
    View getView();

    /**
     * Builds the live parameters for the given core info.
     */
    Map<String, Object> getLiveParams(CoreInfo coreInfo);
}
