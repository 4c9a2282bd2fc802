/*
 * Gson model holding one order id read from the orderid key.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

public class OrderIdData {
    @SerializedName("orderid")
    public String orderId;
}
