/*
 * Holds the app, user and device ids that a queue entry sends when joining or leaving a queue; all
 * three are fixed at construction.
 */
package com.bytedance.xplay.queue;

import com.bytedance.xplay.common.util.Preconditions;

public class UserToken {
    private int appId;
    /**
     * Kept as text, but QueueToken parses it to a long, so it must hold a decimal number.
     */
    private String deviceId;
    private String userId;

    public UserToken(int appId, String userId, String deviceId) {
        Preconditions.requireNonNull(appId);
        Preconditions.requireNonNull(userId);
        Preconditions.requireNonNull(deviceId);
        this.appId = appId;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public int getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }
}
