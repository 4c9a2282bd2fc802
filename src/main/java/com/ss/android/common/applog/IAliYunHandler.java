/*
 * One-method interface that returns the device's cloud UUID as a string.
 */
package com.ss.android.common.applog;

/** Gives the Aliyun cloud id of the device (sent as the channel of AppLog's config). */
public interface IAliYunHandler {
    String getCloudUUID();
}
