/*
 * Holds the play options that `HmcpPlayView.init` fills in and converts them into the Bundle for
 * `HmcpVideoView.play`. Orientation, play time, names, token and view size are plain fields. Bit
 * rate and payment data sit in `extras`, and keys nobody sets are read with fixed defaults.
 */
package com.bytedance.xplay.core.hmy;

import android.os.Bundle;

import com.privilin.hmcp.enums.ScreenOrientation;

/**
 * Collects Privilin play options. Some are plain fields, others live in the extras bundle with
 * defaults applied on read.
 */
class PlayArgs {
    /**
     * Only "bit_rate" and "pay_proto_data" are ever put here. Every other extras getter returns
     * its default.
     */
    private final Bundle extras;
    /**
     * Set in milliseconds by `HmcpPlayView.init`.
     */
    private int playTime;            // 游戏可玩时长
    private ScreenOrientation orientation;
    private String appName;             // 游戏唯一标识
    private String appChannel;          // 海马渠道号
    private String cToken;
    private int viewWidth;
    private int viewHeight;

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setCToken(String cToken) {
        this.cToken = cToken;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    PlayArgs() {
        extras = new Bundle();
    }

    public String getCToken() {
        return cToken;
    }

    public String getConfigInfo() {
        return extras.getString("config_info", "123");
    }

    int getViewHeight() {
        return viewHeight;
    }

    int getViewWidth() {
        return viewWidth;
    }

    public String getExtraId() {
        return extras.getString("extra_id", "hmcp");
    }

    public String getAppName() {
        return appName;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }

    public String getPayProtoData() {
        return extras.getString("pay_proto_data", "");
    }

    public String getPayStr() {
        return extras.getString("pay_str", "");
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getBitRate() {
        // -1 stands for unset here; `toBundle` leaves "internetSpeed" out unless the value is
        // positive.
        return extras.getInt("bit_rate", -1);
    }


    public int getPriority() {
        return extras.getInt("priority", 0);
    }

    public boolean isArchived() {
        return extras.getBoolean("archived", false);
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public int getAppId() {
        return extras.getInt("app_id", 0);
    }

    public void setPayProtoData(String value) {
        extras.putString("pay_proto_data", value);
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public void setBitRate(int bitRate) {
        extras.putInt("bit_rate", bitRate);
    }

    void setViewResolution(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }


    /**
     * Builds a new Bundle on each call. Fields that were never set, such as the name, channel or
     * token, go in as null.
     */
    public Bundle toBundle() {
        Bundle args = new Bundle();
        args.putSerializable("orientation", getOrientation()); // 设备朝向

        args.putInt("playTime", getPlayTime());
        args.putString("appName", getAppName());
        args.putString("appChannel", getAppChannel());
        args.putString("cToken", getCToken());
        // The three period values are fixed at 2 and do not depend on any setter.
        args.putInt("fpsPeriod", 2);
        args.putInt("decodeTimePeriod", 2);
        args.putInt("bandWidthPeriod", 2);
        args.putBoolean("archived", isArchived());

        args.putInt("priority", getPriority());
        args.putInt("appId", getAppId());
        args.putString("extraId", getExtraId());
        args.putString("payStr", getPayStr());
        args.putString("protoData", getPayProtoData());

        // View size comes from `setViewResolution`; without that call, both are 0.
        args.putInt("viewResolutionWidth", getViewWidth());
        args.putInt("viewResolutionHeight", getViewHeight());

        int internetSpeed = getBitRate();

        // A bit rate of 4000 adds internetSpeed 4000, while 0 or the -1 default adds nothing.
        if (internetSpeed > 0) {
            args.putInt("internetSpeed", internetSpeed);
        }

        return args;
    }
}
