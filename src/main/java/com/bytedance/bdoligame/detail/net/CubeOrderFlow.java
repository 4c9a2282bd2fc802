/*
 * Holds the state of one order placed with cube credentials and chains its requests. startOrder
 * fetches the goods info. From there each step's callback reads this object's package-private
 * fields and starts the next request: order creation, then finishing the order, then posting the
 * order to the service. The caller's callback learns the outcome at the finish step or from an
 * earlier error.
 */
package com.bytedance.bdoligame.detail.net;

import android.text.TextUtils;

import com.bytedance.bdoligame.common.response.Response2;
import com.bytedance.bdoligame.detail.model.pay.CubeOrderInfo;
import com.bytedance.bdoligame.detail.model.pay.GoodsResponse;
import com.bytedance.bdoligame.detail.model.pay.OrderIdResponse;
import com.bytedance.bdoligame.detail.model.pay.PayOrder;
import com.bytedance.bdoligame.detail.model.pay.PayOrderResponse;

public class CubeOrderFlow {
    PayOrder cubeInfo;
    String cubeToken;

    private final String logTag = "CubeOrderCalls";
    private final int maxRetries = 3;
    long goodsId;
    String orderTag;

    private DetailNetUtils.ResultCallback<GoodsResponse> infoCallback = new CubeInfoCallback(this);
    long salePrice;
    DetailNetUtils.ResultCallback<String> callback;

    DetailNetUtils.ResultCallback<Response2> postCallback = new PostOrderLogCallback(this);
    DetailNetUtils.ResultCallback<PayOrderResponse> authCallback = new CreateOrderCallback(this);
    DetailNetUtils.ResultCallback<OrderIdResponse> pollCallback = new OrderPollCallback(this);
    /**
     * Set by OrderPollCallback to the order id that the finish step returned.
     */
    String sessionToken;
    long cubeId;
    /**
     * OrderPollCallback post-decrements this on each network error: 3, 2 and 1 pass the check, and
     * 0 stops, so there are three retries of the finish request.
     */
    int retriesLeft = 3;
    String mchOrderId;

    public CubeOrderFlow() {
    }

    public void startOrder(long cubeId, String cubeToken, CubeOrderInfo orderInfo, String orderTag, DetailNetUtils.ResultCallback<String> resultCallback) {
        this.cubeId = cubeId;
        this.cubeToken = cubeToken;
        // A null or empty goods id leaves goodsId unchanged (0 on a new flow). A non-numeric id
        // makes Long.parseLong throw NumberFormatException out of startOrder.
        if (!TextUtils.isEmpty(orderInfo.cubeGoodsId)) {
            this.goodsId = Long.parseLong(orderInfo.cubeGoodsId);
        }
        this.salePrice = orderInfo.salePrice;
        this.mchOrderId = orderInfo.mchOrderId;
        this.orderTag = orderTag;
        // Assigned before the fetch starts, because every step callback reports to it.
        this.callback = resultCallback;
        DetailNetUtils.fetchCubeGoodsInfo(this.goodsId, this.infoCallback);
    }
}
