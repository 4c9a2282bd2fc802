/*
 * Gson response wrapper that adds a UserProfile payload, read from the data key, to BaseResponse.
 */
package com.bytedance.bdoligame.mine.model;

import com.bytedance.bdoligame.common.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends BaseResponse {
    @SerializedName("data")
    public UserProfile data;
}
