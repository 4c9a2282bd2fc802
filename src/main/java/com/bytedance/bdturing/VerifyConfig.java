/*
 * Builder sets the app identity fields and the context. The public setters fill in the
 * per-verification values later, on the same object. build returns the builder's own instance, so
 * building twice gives the same config, and later builder calls still change it. Getters return
 * the stored values as they are; the defaults are REGION_CHINA for region, 0 for the code and
 * false for the flag.
 */
package com.bytedance.bdturing;

import android.content.Context;

/**
 * Settings of the verification: app identity from init, device ids and challenge from each
 * verification, region from the server's verify info.
 */
public class VerifyConfig {

    public enum Region {
        REGION_CHINA, REGION_USA_EAST, REGION_SINGAPOER
    }

    private Context context;
    private String appId;
    private String appName;
    private String appVersion;
    private String channel;
    private String language;
    private String deviceId;
    private String installId;
    /**
     * Zero until setChallengeCode is called; EventReporter sends it as challenge_code.
     */
    private int challengeCode;
    private String verifyInfo;
    /**
     * EventReporter sends the region by its enum name, so a null region makes that report return
     * null.
     */
    private Region region = Region.REGION_CHINA;
    private boolean boeEnabled;
    private VerifyListener verifyListener;

    public Context getContext() { return context; }
    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getChannel() { return channel; }
    public String getLanguage() { return language; }
    public String getDeviceId() { return deviceId; }
    public String getInstallId() { return installId; }
    public int getChallengeCode() { return challengeCode; }
    public String getVerifyInfo() { return verifyInfo; }
    public Region getRegion() { return region; }
    public boolean isBoeEnabled() { return boeEnabled; }
    public VerifyListener getVerifyListener() { return verifyListener; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setInstallId(String installId) { this.installId = installId; }
    public void setChallengeCode(int challengeCode) { this.challengeCode = challengeCode; }
    public void setVerifyInfo(String verifyInfo) { this.verifyInfo = verifyInfo; }
    public void setRegion(Region region) { this.region = region; }
    public void setBoeEnabled(boolean boeEnabled) { this.boeEnabled = boeEnabled; }
    public void setVerifyListener(VerifyListener verifyListener) { this.verifyListener = verifyListener; }

    public static class Builder {
        /**
         * One config per builder, filled in place by each setter.
         */
        private final VerifyConfig config = new VerifyConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setAppVersion(String appVersion) { config.appVersion = appVersion; return this; }
        public Builder setChannel(String channel) { config.channel = channel; return this; }
        public Builder setLanguage(String language) { config.language = language; return this; }

        /**
         * Nothing is checked here, so any field the builder did not set stays null.
         */
        public VerifyConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
