/*
 * Holds an app's identity (id, key, region, channel) and its server address lists, filled in one
 * of two ways: the nested Builder collects values and build hands the builder to the private
 * constructor, which copies its eight fields; or the public no-argument constructor is used and
 * the URL setters are chained on it, each returning this. Any field the chosen path never sets
 * stays null. Arrays passed to the Builder or the setters are stored as given, not copied, so
 * later edits to the caller's array show through the getters.
 */
package com.bytedance.applog;

public class AppInfo2 {
    private String[] hostUrls;
    private String[] backupHosts;

    /**
     * app id
     */
    private String appId;

    /**
     * app key
     */
    private String appKey;

    /**
     * region
     */
    private String region;

    private String channel;
    private String deviceModel;
    private String sdkVersion;
    private String[] realTimeUris;
    private String reportUri;
    private String eventUri;
    private String traceUri;

    /**
     * Returns the array last passed to setRealUris, or null if it was never called.
     */
    public String[] getRealTimeUris() {
        return realTimeUris;
    }

    public String getReportUri() {
        return reportUri;
    }

    public String getEventUri() {
        return eventUri;
    }

    public String getTraceUri() {
        return traceUri;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String[] getBackupHosts() {
        return backupHosts;
    }

    public String getAppId() {
        return appId;
    }

    public String[] getHostUrls() {
        return hostUrls;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Copies each Builder field at build time, so later Builder setter calls don't change this
     * instance; array fields still point at the same arrays the Builder holds.
     */
    private AppInfo2(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.hostUrls = builder.hostUrls;
        this.backupHosts = builder.backupHosts;
        this.region = builder.region;
        this.channel = builder.channel;
        this.deviceModel = builder.deviceModel;
        this.sdkVersion = builder.sdkVersion;
    }
    /**
     * Leaves every field null, for callers that fill in the URL fields through the chained setters
     * instead of the Builder.
     */
    public AppInfo2() {

    }

    private String registerUri;
    private String activeUri;
    private String[] sendUris;
    private String settingUri;

    /** The device register URL. */
    public AppInfo2 setRegisterUri(String uri) {
        registerUri = uri;
        return this;
    }

    /** The activation URL. */
    public AppInfo2 setActiveUri(String uri) {
        activeUri = uri;
        return this;
    }

    /** The batch URLs events are sent to. */
    public AppInfo2 setSendUris(String[] uris) {
        sendUris = uris;
        return this;
    }

    /** The remote settings URL. */
    public AppInfo2 setSettingUri(String uri) {
        settingUri = uri;
        return this;
    }

    /** The real-time event URLs. */
    public AppInfo2 setRealUris(String[] uris) {
        // Writes realTimeUris, the field getRealTimeUris returns.
        realTimeUris = uris;
        return this;
    }

    /**
     * Collects values through setters that each return the Builder, so calls chain as new
     * Builder().setAppId(id).setAppKey(key).build().
     */
    public static class Builder {
        private String[] hostUrls;
        private String[] backupHosts;
        private String appId;
        private String appKey;
        private String region;
        private String channel;
        private String deviceModel;
        private String sdkVersion;

        public Builder() {
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setHostUrls(String[] hostUrls) {
            this.hostUrls = hostUrls;
            return this;
        }

        public Builder setBackupHosts(String[] backupHosts) {
            this.backupHosts = backupHosts;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Each call creates a new AppInfo2 from the Builder's current values, so one Builder can
         * produce several instances, and those instances share any array fields.
         */
        public AppInfo2 build() {
            return new AppInfo2(this);
        }
    }

}
