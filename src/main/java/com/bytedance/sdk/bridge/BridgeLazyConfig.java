/*
 * Immutable holder of four strings, set once in the constructor. The getters return them
 * unchanged, and nothing here checks them for null or format.
 */
package com.bytedance.sdk.bridge;

/**
 * App identity sent with the auth rule request; deploymentKey names the rule package the app
 * asks for.
 */
public class BridgeLazyConfig {
    private final String aid;
    private final String appVersion;
    private final String deviceId;
    private final String deploymentKey;

    public BridgeLazyConfig(String aid, String appVersion, String deviceId, String deploymentKey) {
        this.aid = aid;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.deploymentKey = deploymentKey;
    }

    public String getAid() {
        return aid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeploymentKey() {
        return deploymentKey;
    }
}
