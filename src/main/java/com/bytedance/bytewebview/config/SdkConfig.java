/*
 * Holds the host app's identity and sampling values, built once through the nested Builder and
 * then read through public fields. Each setter stores one value and returns the builder, so calls
 * can chain in any order. build copies every value into a new SdkConfig.
 */
package com.bytedance.bytewebview.config;

public class SdkConfig
{

    public String appId;
    public String appVersion;
    public int versionCode;
    public String deviceId;
    public String channel;
    public int sampleRate;
    public String userAgent;

    /**
     * Copies each builder field, so later setter calls on the same builder leave an already built
     * config unchanged.
     */
    private SdkConfig(Builder builder)
    {
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.userAgent = builder.userAgent;
        this.versionCode = builder.versionCode;
        this.sampleRate = builder.sampleRate;
    }

    /**
     * Unset strings stay null and unset ints stay 0; when a setter is called twice, only the last
     * value is kept.
     */
    public static final class Builder
    {
        private String appId;
        private String appVersion;
        private int versionCode;
        private String channel;
        private String deviceId;
        private String userAgent;
        private int sampleRate;

        public final Builder setAppId(String appId)
        {
            this.appId = appId;
            return this;
        }

        public final Builder setAppVersion(String appVersion)
        {
            this.appVersion = appVersion;
            return this;
        }

        public final Builder setVersionCode(int versionCode)
        {
            this.versionCode = versionCode;
            return this;
        }

        public final Builder setUserAgent(String userAgent)
        {
            this.userAgent = userAgent;
            return this;
        }

        public final Builder setChannel(String channel)
        {
            this.channel = channel;
            return this;
        }

        public final Builder setDeviceId(String deviceId)
        {
            this.deviceId = deviceId;
            return this;
        }

        public final Builder setSampleRate(int sampleRate)
        {
            this.sampleRate = sampleRate;
            return this;
        }

        /**
         * Each call makes a new, separate SdkConfig from the builder's current values.
         */
        public final SdkConfig build()
        {
            return new SdkConfig(this);
        }


    }

}
