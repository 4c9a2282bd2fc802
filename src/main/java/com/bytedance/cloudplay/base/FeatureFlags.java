/*
 * Reads the session settings out of a Bundle once, into final fields, and getPlatform turns the
 * stored platform number into a Platform value. Missing strings read as null, except user_id and
 * device_id, which fall back to an empty string. Missing ints with no default given read as 0.
 * Construction fails for an empty rtc_user_id or device_id.
 */
package com.bytedance.cloudplay.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.xplay.common.Platform;

class FeatureFlags {

    // 用户id
    public final String userId;

    // 设备id
    public final String deviceId;

    // 应用名
    public final String appName;

    // 用户过期时间的时间戳
    public final long userExpireTime;

    // 云游戏的取向
    public final int gameOrientation;

    // 游戏容器的宽高
    public final int displayWidth;
    public final int displayHeight;

    // 是否显示本地键盘
    public final boolean localKeyboard;

    // 游戏横竖屏切换
    public final boolean orientationSwitch;

    // 是否开启震动输入
    public final boolean vibrator;

    public final String rtcUserId;
    public final String realGameId;
    public final String gameChannel;
    public final String roomId;
    public final String token;
    public final String podId;
    public final String podUserId;

    public final int frameWidth;
    public final int frameHeight;
    public final String matrixUrl;

    public final String rtcAppId;
    public final String rtcMediaHost;
    public final String rtcSignalHost;
    public final String rtcApiHost;

    // 是否开启加速度传感器
    public final boolean accelerometer;

    // 要使用BOE环境
    public final boolean boeEnv;

    // rtc测试环境
    public final boolean rtcTestEnv;

    // 渲染模式
    public final boolean renderMode;

    // 游戏平台
    public final int gamePlatform;

    /**
     * Booleans that are absent take the defaults shown. Local keyboard, orientation switch,
     * vibrator and render mode are on unless the Bundle turns them off, while accelerometer,
     * boe_env and rtc_test_env are off.
     */
    public FeatureFlags(Bundle config) {
        this.userId = config.getString("user_id", "");
        this.deviceId = config.getString("device_id", "");
        this.appName = config.getString("appName");
        this.userExpireTime = config.getLong("user_expire_time", 0);
        this.gameOrientation = config.getInt("game_orientation");
        this.displayWidth = config.getInt("display_width");
        this.displayHeight = config.getInt("display_height");
        this.localKeyboard = config.getBoolean("local_keyboard", true);
        this.orientationSwitch = config.getBoolean("orientation_switch", true);
        this.vibrator = config.getBoolean("vibrator", true);
        this.rtcUserId = config.getString("rtc_user_id");
        this.realGameId = config.getString("real_game_id");
        this.gameChannel = config.getString("game_channel");
        this.roomId = config.getString("room_id");
        this.token = config.getString("token");
        this.podId = config.getString("pod_id");
        this.podUserId = config.getString("pod_user_id");
        this.frameWidth = config.getInt("frame_width");
        this.frameHeight = config.getInt("frame_height");
        this.matrixUrl = config.getString("matrix_url");
        this.rtcAppId = config.getString("rtc_app_id");
        this.rtcMediaHost = config.getString("rtc_media_host");
        this.rtcSignalHost = config.getString("rtc_signal_host");
        this.rtcApiHost = config.getString("rtc_api_host");

        // TextUtils.isEmpty is true for null and for an empty string, so a missing rtc_user_id and
        // an explicit empty one both throw.
        if (TextUtils.isEmpty(rtcUserId)) {
            throw new IllegalArgumentException("user id must not be null");
        }

        // device_id defaults to an empty string above, so a missing key also throws here.
        if (TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("device id must not be null");
        }
        // These remaining fields are read only after both checks pass; a throw leaves no instance
        // for callers to use.
        this.accelerometer = config.getBoolean("accelerometer", false);
        this.boeEnv = config.getBoolean("boe_env", false);
        this.rtcTestEnv = config.getBoolean("rtc_test_env", false);
        this.renderMode = config.getBoolean("render_mode", true);
        // A missing game_platform defaults to the Android value.
        this.gamePlatform = config.getInt("game_platform", Platform.Android.value);
    }

    /**
     * Only the PC value maps to PC; every other number, including one matching no constant, maps
     * to Android.
     */
    public Platform getPlatform() {
        if (gamePlatform == Platform.PC.value) {
            return Platform.PC;
        }
        return Platform.Android;
    }
}
