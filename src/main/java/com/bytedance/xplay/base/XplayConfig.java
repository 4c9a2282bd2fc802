/*
 * Holds the host app's identity, feature switches and pluggable JSON and network components for
 * the SDK, plus static helpers that split a combined game package string. Instances come from the
 * nested Builder, whose build() hands itself to the private constructor, which copies each builder
 * field across. Setters can still change any field afterwards, so a config stays mutable. Defaults
 * live on the Builder: orientation following and vibration start on, accelerometer and OAuth login
 * start off. The static boeEnv flag is shared process-wide, and XplayManager reads and writes it
 * through isBoe and setBoeEvn.
 */
package com.bytedance.xplay.base;

import android.os.Bundle;

import com.bytedance.xplay.common.api.AbsNetClient;
import com.bytedance.xplay.common.api.IJsonConverter;

import java.util.Map;

public class XplayConfig {
    /**
     * Key names for entries of optionalParams; this class only defines them and never looks the
     * map up by them.
     */
    public static final String OPT_PARAM_EXPECT_CORE = "expect_core";
    public static final String OPT_PARAM_POD_ID = "pod_id";
    public static final String OPT_PARAM_CITY = "city";
    public static final String OPT_PARAM_LATITUDE = "latitude";
    public static final String OPT_PARAM_LONGITUDE = "longitude";
    /**
     * Static and package-private, so one value covers every config in the process regardless of
     * which instance is installed.
     */
    static boolean boeEnv;
    private String userId;
    private String deviceId;
    private String installId;
    private int appId;
    private String appChannel;
    private Map<String,Object> optionalParams;
    private boolean followGameOrientation;
    private boolean enableVibrator;
    private boolean enableAccelSensor;
    private boolean enableGameOAuthLogin;
    private IJsonConverter jsonConverter;
    private AbsNetClient netClient;

    private XplayConfig(Builder builder) {
        this.userId = builder.userId;
        this.deviceId = builder.deviceId;
        this.installId = builder.installId;
        this.appId = builder.appId;
        this.appChannel = builder.appChannel;
        // The map reference is shared with the builder, so later changes to that map are visible
        // through this config too.
        this.optionalParams = builder.optionalParams;

        this.followGameOrientation = builder.followGameOrientation;
        this.enableVibrator = builder.enableVibrator;
        this.enableAccelSensor = builder.enableAccelSensor;
        this.enableGameOAuthLogin = builder.enableGameOAuthLogin;
        this.jsonConverter = builder.jsonConverter;
        this.netClient = builder.netClient;
    }

    /**
     * @param packageName with format gameId or gameId###thirdPartyChannel
     * @param defaultChannel returned when packageName carries no channel part
     */
    public static String getGameChannelCompat(String packageName,String defaultChannel) {
        // A null package name, or one without the separator, falls straight back to
        // defaultChannel.
        if (packageName != null && packageName.contains("###")) {
            // split takes a regex, but the separator has no special characters, so it splits
            // literally: "g1###ch2" gives ["g1","ch2"].
            String[] dims = packageName.split("###");
            // For "g1###ch2" this returns "ch2". For "g1###" split drops the trailing empty
            // string, leaving one element, so defaultChannel is returned. For "g1######x" the
            // result is ["g1","","x"], dims[1] is empty, and defaultChannel is returned again.
            if (dims.length >= 2 && !dims[1].isEmpty()) {
                return dims[1];
            }
        }
        return defaultChannel;
    }

    /**
     * @param packageName with format gameId or gameId###thirdPartyChannel
     */
    public static String getGameIdCompat(String packageName) {
        if (packageName != null && packageName.contains("###")) {
            String[] dims = packageName.split("###");
            // Only the part before the first separator is kept, so "g1###ch2" gives "g1"; "###ch2"
            // gives an empty id because split keeps leading empty strings.
            return dims[0];
        }
        // A string without the separator is returned unchanged, and null stays null.
        return packageName;
    }

    public String getAppChannel() {
        return appChannel;
    }


    public int getAppId() {
        return appId;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }


    public IJsonConverter getJsonConverter() {
        return jsonConverter;
    }

    public AbsNetClient getNetClient() {
        return netClient;
    }

    public Map<String, Object> getOptionalParams() {
        // Returns the stored map itself, so callers share it and may mutate it.
        return optionalParams;
    }


    public String getUserId() {
        return userId;
    }

    public boolean isEnableAccelSensor() {
        return enableAccelSensor;
    }

    public boolean isEnableGameOAuthLogin() {
        return enableGameOAuthLogin;
    }

    public boolean isEnableVibrator() {
        return enableVibrator;
    }


    public boolean isFollowGameOrientation() {
        return followGameOrientation;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public void setEnableAccelSensor(boolean enableAccelSensor) {
        this.enableAccelSensor = enableAccelSensor;
    }

    public void setEnableGameOAuthLogin(boolean enableGameOAuthLogin) {
        this.enableGameOAuthLogin = enableGameOAuthLogin;
    }

    public void setEnableVibrator(boolean enableVibrator) {
        this.enableVibrator = enableVibrator;
    }

    public void setFollowGameOrientation(boolean followGameOrientation) {
        this.followGameOrientation = followGameOrientation;
    }

    public void setJsonConverter(IJsonConverter converter) {
        this.jsonConverter = converter;
    }


    public void setNetClient(AbsNetClient netClient) {
        this.netClient = netClient;
    }

    public void setOptionalParams(Map<String, Object> optionalParams) {
        this.optionalParams = optionalParams;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Carries only user id, device id, app id and the four switches; install id, channel, optional
     * params and the two components are not written.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("device_id", deviceId);
        bundle.putInt("app_id",appId);
        bundle.putBoolean("follow_game_orientation", followGameOrientation);
        bundle.putBoolean("vibrator", enableVibrator);
        bundle.putBoolean("accel_sensor", enableAccelSensor);
        bundle.putBoolean("game_oauth_login",enableGameOAuthLogin);
        return bundle;
    }


    /**
     * Fluent builder: each with* method returns this so calls chain. Each build() call creates a
     * new config from the current values. Fields without a with* method keep their defaults and
     * can be filled later through the built config's setters.
     */
    public static final class Builder {
        private String deviceId;
        private String userId;
        private String installId;

        private int appId;
        private String appChannel;
        private Map<String,Object> optionalParams;

        /**
         * Orientation following and vibration default to on unless the config's setters change
         * them.
         */
        private boolean followGameOrientation = true;
        private boolean enableVibrator = true;
        /**
         * These two are public, so callers set them directly on the builder instead of through a
         * with* method.
         */
        public boolean enableAccelSensor = false;
        public boolean enableGameOAuthLogin = false;

        private IJsonConverter jsonConverter;
        private AbsNetClient netClient;
        public Builder() {
        }

        public Builder withDeviceId(String deviceId){
            this.deviceId = deviceId;
            return this;
        }
        public Builder withInstallId(String installId){
            this.installId = installId;
            return  this;
        }

        public Builder withUserId(String userId){
            this.userId = userId;
            return this;
        }

        /**
         * Left at 0 when never set.
         */
        public Builder withAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder withJsonConverter(IJsonConverter converter){
            this.jsonConverter = converter;
            return this;
        }

        public XplayConfig build() {
            return new XplayConfig(this);
        }
    }
}
