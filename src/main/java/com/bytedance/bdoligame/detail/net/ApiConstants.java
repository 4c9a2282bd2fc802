/*
 * Shared constants for the detail networking code. The callbacks pass the two messages to onError
 * and compare parsed responses against the codes. UpdateTokenCallback stores a refreshed token
 * under the preference name and keys. The paths and URLs name the endpoints.
 */
package com.bytedance.bdoligame.detail.net;

public class ApiConstants {
    public static String serverErrorMessage = "别慌，服务器短暂失联";
    public static String networkErrorMessage = "哎呀，网络有点问题";
    /**
     * The numeric code field of a parsed pay or goods response must equal this exactly to count as
     * success.
     */
    static int successCode = 1;
    /**
     * This code and tokenInvalidCode are matched with equals against a response's msg string, not
     * its numeric code.
     */
    static String retryCode = "107";
    static String tokenInvalidCode = "102";

    public static String cubeInfoPrefsName = "cube_info_sp";
    public static String cubeIdKey = "cubeId";
    public static String cubeTokenKey = "cubeToken";
    public static String tokenExpTimeKey = "tokenExpTime";

    /**
     * GameDetailCallback parses a DetailResponse only when the HTTP status equals this value.
     */
    static int httpOkCode = 200;

    static String apiKey = com.bytedance.bdoligame.common.util.ApiConstants.getBaseUrl();
    static String researchesPath = "/aoligame/homepage/researches/";

    public static String baseUrl = "https://cloudapi.cubejoy.com";
    public static String authPath = "/game/auth/200820";
    public static String tokenRefreshPath = "/game/tokenrefresh/200820";
    public static String productDetailsPath = "/product/details/201106";

    public static String createOrderPath = "/Order/Create/201106";

    public static String deliverOrderPath = "/order/deliver/201106";

    public static String loginUrl = "https://www.game-portal.example/web/cube_login/";

    public static long appId = 0L;

    public static String secretKey = "YOUR_SECRET_KEY";
}
