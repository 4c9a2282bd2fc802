/*
 * Gson wrapper pairing a result code with one goods entry.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

public class GoodsResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public GoodsInfo data;
}
