/*
 * Gson model base: the "base_resp" JSON object is read into baseResp for subclasses to check.
 */
package com.bytedance.bdoligame.common.model;

import com.bytedance.bdoligame.common.response.Response2;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the app's JSON replies: the status block under "base_resp", where StatusCode 0 means
 * success.
 */
public class BaseResponse {
    @SerializedName("base_resp")
    public Response2.BaseResp baseResp;
}
