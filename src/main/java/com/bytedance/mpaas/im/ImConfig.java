/*
 * Static IM settings read across the package; isBoe, copied from the debug flag when the class
 * loads, chooses test or production URLs and whether boeEnv is sent.
 */
package com.bytedance.mpaas.im;

import com.bytedance.bdoligame.common.util.ApiConstants;

public class ImConfig {
    public static long userId;
    public static String sessionKey;
    public static int appId = 3239;
    public static boolean isBoe = ApiConstants.debugMode;
    public static String boeEnv = "feat-im-shark";

    public static String getWsUrl() {
        return isBoe ? "ws://ws-test.example/ws/v2" : "wss://ws.example/ws/v2";
    }

    public static String getHttpBaseUrl() {
        return isBoe ? "http://im-test.example/" : "https://im.example/";
    }
}
