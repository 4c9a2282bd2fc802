/*
 * Supplies a device identifier and an install identifier as strings.
 */
package com.bytedance.applog;

public interface IdProvider {

    String getDeviceId();

    String getInstallId();
}
