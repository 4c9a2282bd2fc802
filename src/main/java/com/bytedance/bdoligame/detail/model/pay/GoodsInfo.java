/*
 * Gson model of a goods entry: its id, a long read from incdrt, a sale type and a list of app ids.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsInfo {
    @SerializedName("goodsid")
    public String goodsId;

    @SerializedName("incdrt")
    public long incomeRate;

    @SerializedName("saletype")
    public int saleType;

    @SerializedName("appids")
    public ArrayList<Long> appIds;
}
