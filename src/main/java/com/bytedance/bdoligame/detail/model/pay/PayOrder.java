/*
 * Gson model of a payment order; its goods id is a number here, unlike the string id in GoodsInfo.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

public class PayOrder {

    @SerializedName("orderid")
    public String orderId;

    @SerializedName("goodsid")
    public long goodsId;

    @SerializedName("mchorderid")
    public String mchOrderId;
}
