/*
 * Holds shared response constants and picks the API base URL: debugMode is true only when
 * AppEnvironment.environment equals 1, and getBaseUrl then returns the test host, otherwise the
 * other host.
 */
package com.bytedance.bdoligame.common.util;

import com.bytedance.bdoligame.common.AppEnvironment;

public class ApiConstants {
    public static int successCode = 200;
    public static String serverBusyMessage = "别慌，服务器短暂失联";
    public static String networkErrorMessage = "哎呀，网络有点问题";

    public static boolean debugMode = AppEnvironment.environment == 1;

    public static final String getBaseUrl() {
        return debugMode
                ? "https://test.api.example"
                : "https://www.portal.example";
    }
}
