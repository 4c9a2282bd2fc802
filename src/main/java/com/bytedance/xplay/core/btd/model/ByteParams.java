/*
 * Holds one cloud-play session's parameters and copies them into an Android Bundle. The fields
 * have no setters apart from the keyboard flag, so values arrive only through the BaseModel path.
 * `toBundle(Bundle)` reads each value through its getter, so a getter and its bundle entry always
 * agree.
 */
package com.bytedance.xplay.core.btd.model;

import android.os.Bundle;

import com.bytedance.xplay.common.model.BaseModel;

/**
 * Field names use the snake_case keys of the incoming data, so renaming a field changes which
 * input key fills it.
 */
public class ByteParams implements BaseModel {

    private String rtc_user_id;
    private String real_game_id;
    private String room_id;
    private String token;
    private String pod_id;
    private String pod_user_id;
    private int frame_width;
    private int frame_height;
    private String matrix_url;
    private String rtc_app_id;
    private String rtc_media_host;
    private String rtc_signal_host;
    private String rtc_api_host;
    /**
     * Read only by `isBoe`, which compares it to the literal "boe". A null or any other value
     * gives false.
     */
    private String enironment;
    private String log_id;
    /**
     * Starts as true, so the keyboard stays enabled unless the input or `setLocalKeyboardEnable`
     * turns it off.
     */
    private boolean use_keyboard = true;

    public int getFrameHeight() {
        return frame_height;
    }

    public int getFrameWidth() {
        return frame_width;
    }

    public String getLogId() {
        return log_id;
    }

    public String getMatrixUrl() {
        return matrix_url;
    }

    public String getPodId() {
        return pod_id;
    }

    public String getPodUserId() {
        return pod_user_id;
    }

    public String getRealGameId() {
        return real_game_id;
    }

    public String getRoomId() {
        return room_id;
    }

    public String getRtcApiHost() {
        return rtc_api_host;
    }

    public String getRtcAppId() {
        return rtc_app_id;
    }

    public String getRtcMediaHost() {
        return rtc_media_host;
    }

    public String getRtcSignalHost() {
        return rtc_signal_host;
    }

    public String getRtcUserId() {
        return rtc_user_id;
    }

    public String getToken() {
        return token;
    }

    /**
     * Comparing from the literal side means a null environment gives false instead of throwing.
     */
    public boolean isBoe() {
        return "boe".equals(enironment);
    }

    public boolean isLocalkeyboardEnable() {
        return use_keyboard;
    }

    public void setLocalKeyboardEnable(boolean value) {
        this.use_keyboard = value;
    }

    /**
     * Returns a new Bundle on each call. The other overload writes into a Bundle the caller
     * already owns.
     */
    public Bundle toBundle() {
        Bundle budle = new Bundle();
        toBundle(budle);
        return budle;
    }

    /**
     * Writes fifteen entries and overwrites keys that already exist. `log_id` is not written. The
     * keyboard flag goes under "local_keyboard", and the environment is stored only as the derived
     * boolean "boe_env".
     */
    public void toBundle(Bundle bundle) {
        bundle.putString("rtc_user_id", getRtcUserId());
        bundle.putString("real_game_id", getRealGameId());
        bundle.putString("room_id", getRoomId());
        bundle.putString("token", getToken());
        bundle.putString("pod_id", getPodId());
        bundle.putString("pod_user_id", getPodUserId());
        bundle.putInt("frame_width", getFrameWidth());
        bundle.putInt("frame_height", getFrameHeight());
        bundle.putString("matrix_url", getMatrixUrl());
        bundle.putString("rtc_app_id", getRtcAppId());
        bundle.putString("rtc_media_host", getRtcMediaHost());
        bundle.putString("rtc_signal_host", getRtcSignalHost());
        bundle.putString("rtc_api_host", getRtcApiHost());
        bundle.putBoolean("local_keyboard", isLocalkeyboardEnable());
        bundle.putBoolean("boe_env", isBoe());
    }
}
