/*
 * Read-only view of one app's ids, name and package.
 */
package com.bytedance.push.self.impl;

public interface PushAppInfo {
    long getAppId();

    String getDeviceId();

    String getInstallId();

    String getAppName();

    String getPackageName();
}
