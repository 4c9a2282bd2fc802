/*
 * Gson wrapper for an order id reply, holding a result code, a message and the order id data.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

public class OrderIdResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public OrderIdData data;
}
