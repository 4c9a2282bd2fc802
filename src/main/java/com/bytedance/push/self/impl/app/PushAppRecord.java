/*
 * Read-only view of a registered app: its key, host app id, package, device and install ids,
 * channel, and push switch.
 */
package com.bytedance.push.self.impl.app;

/**
 * One app registered with the self push service.
 */
public interface PushAppRecord {
    /** The key the app registered under (its callback's timestamp). */
    long getId();

    long getAppId();

    String getPackageName();

    String getDeviceId();

    String getInstallId();

    String getChannel();

    boolean isPushEnabled();
}
