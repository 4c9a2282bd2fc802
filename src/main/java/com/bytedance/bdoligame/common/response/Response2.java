/*
 * Gson model for a response whose base_resp object carries a StatusCode int and a StatusMessage
 * string, mapped to camel-case fields.
 */
package com.bytedance.bdoligame.common.response;

import com.google.gson.annotations.SerializedName;

public class Response2 {
    @SerializedName("base_resp")
    public BaseResp baseResp;

    public static class BaseResp {
        @SerializedName("StatusCode")
        public int statusCode;
        @SerializedName("StatusMessage")
        public String statusMessage;
    }
}
