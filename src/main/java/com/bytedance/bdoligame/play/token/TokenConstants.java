/*
 * Holds the success status code, base URL and path used to build the user token request.
 */
package com.bytedance.bdoligame.play.token;

import com.bytedance.bdoligame.common.util.ApiConstants;

public class TokenConstants {

    static int successCode = 200;

    static String baseUrl = ApiConstants.getBaseUrl();

    static String tokenPath = "/aoligame/users/x_tokens";
}
