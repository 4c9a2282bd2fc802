/*
 * Holds the settings GeckoManager reads when it first builds its client: credentials, device id,
 * channel prefix, the channel set, group, two timeouts and a download config. Instances come from
 * Builder.build(), which fills unset timeouts before handing the builder to the package-private
 * constructor. All fields are public and mutable. GeckoManager reads them lazily, so edits made
 * before the first checkUpdates call take effect.
 */
package com.bytedance.bytewebview.offline;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GeckoConfig {

    public String appKey;

    public String appSecret;

    public String deviceId;

    public String channelPrefix;

    /**
     * Stored by reference from the builder, so later changes to the caller's set show up when
     * checkUpdates copies it into an array.
     */
    public Set<String> channels;

    public String group;

    public Timeout downloadTimeout;

    public Timeout serverTimeout;

    /**
     * The Builder has no setter for this, so a built config starts with it null.
     */
    public com.bytedance.ies.geckoclient.b.b_2 downloadConfig;

    GeckoConfig(com.bytedance.bytewebview.offline.GeckoConfig.Builder builder) {
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.deviceId = builder.deviceId;
        this.channels = builder.channels;
        this.group = builder.group;
        this.downloadConfig = builder.downloadConfig;
        this.serverTimeout = builder.serverTimeout;
        this.downloadTimeout = builder.downloadTimeout;
        this.channelPrefix = builder.channelPrefix;
    }

    public static class Builder {
        private String appKey;

        private String appSecret;

        private String deviceId;

        private String channelPrefix;

        private Set<String> channels;

        private String group;

        private Timeout downloadTimeout;

        private Timeout serverTimeout;

        private com.bytedance.ies.geckoclient.b.b_2 downloadConfig;

        public com.bytedance.bytewebview.offline.GeckoConfig.Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public com.bytedance.bytewebview.offline.GeckoConfig.Builder setChannelPrefix(String prefix) {
            this.channelPrefix = prefix;
            return this;
        }

        public com.bytedance.bytewebview.offline.GeckoConfig.Builder setAppKey(String key) {
            this.appKey = key;
            return this;
        }

        public com.bytedance.bytewebview.offline.GeckoConfig.Builder setAppSecret(String secret) {
            this.appSecret = secret;
            return this;
        }

        public com.bytedance.bytewebview.offline.GeckoConfig.Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public com.bytedance.bytewebview.offline.GeckoConfig.Builder setChannels(Set<String> channels) {
            this.channels = channels;
            return this;
        }

        /**
         * Each missing timeout defaults to 60 seconds. The Builder has no timeout setters, so both
         * timeouts of a built config start at 60 seconds.
         */
        public com.bytedance.bytewebview.offline.GeckoConfig build() {
            if (this.serverTimeout == null) {
                this.serverTimeout = new Timeout(60, TimeUnit.SECONDS);
            }
            if (this.downloadTimeout == null) {
                this.downloadTimeout = new Timeout(60, TimeUnit.SECONDS);
            }
            return new com.bytedance.bytewebview.offline.GeckoConfig(this);
        }
    }

}
