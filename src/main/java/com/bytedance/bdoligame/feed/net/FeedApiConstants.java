/*
 * Shared settings for the feed requests: the base URL, the two paths, the code treated as success,
 * and the two error messages the callbacks pass to listeners.
 */
package com.bytedance.bdoligame.feed.net;

import com.bytedance.bdoligame.common.util.ApiConstants;

class FeedApiConstants {
    static String serverErrorMessage = "别慌，服务器短暂失联";
    static String networkErrorMessage = "哎呀，网络有点问题";
    static int successCode = 200;
    static String baseUrl = ApiConstants.getBaseUrl();
    static String categoriesPath = "/aoligame/homepage/categories";
    static String researchesPath = "/aoligame/homepage/researches";
}
