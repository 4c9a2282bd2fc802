/*
 * Holds the base URL, read once from ApiConstants when the class is loaded.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.common.util.ApiConstants;

public class NetConfig {
    final static String baseUrl = ApiConstants.getBaseUrl();
}
