package com.bytedance.bdoligame.common.response;

import app.json.api.annotation.JsonKey;

/**
 * Wrapper whose field names come from the JSON keys in the annotations.
 */
public class Response2 {
    @JsonKey("base_resp")
    public BaseResp baseResp;

    public static class BaseResp {
        @JsonKey("StatusCode")
        public int statusCode;
        @JsonKey("StatusMessage")
        public String statusMessage;
    }
}
