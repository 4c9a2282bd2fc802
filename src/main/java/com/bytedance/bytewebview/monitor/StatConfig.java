/*
 * Lets a reporter ask its owner for the current MonitorConfig; WebViewDelegate implements it.
 */
package com.bytedance.bytewebview.monitor;

/**
 * 提供监控服务信息
 */

public interface StatConfig
{
    public MonitorConfig getServiceInfo();
}
