/*
 * Gson model of a cube order, linking the merchant order id, the goods id and the supplier order
 * id with the sale price and one boolean flag.
 */
package com.bytedance.bdoligame.detail.model.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CubeOrderInfo implements Serializable {
    @SerializedName("order_id")
    public String mchOrderId;

    @SerializedName("goods_id")
    public String cubeGoodsId;

    @SerializedName("supplier_order_id")
    public String cubeOrderId;

    /**
     * 售卖价格
     */
    @SerializedName("price")
    public long salePrice;

    @SerializedName("only_for_nut_and_smartisan_tnt_go")
    public boolean onlyForNut;
}
