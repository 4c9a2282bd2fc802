/*
 * Gson wrapper for a payment order reply, holding a result code, a message and the order itself.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

public class PayOrderResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public PayOrder data;
}
