/*
 * Second step of a CubeOrderFlow, reacting to the created order. With the success code and data,
 * it stores the order data in the session, stamps it with the session's goodsId and starts
 * finishing the order, with pollCallback as receiver. A retry msg ends the flow with
 * onSuccess(null). Anything else, or an error, goes to the session's callback.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.detail.model.pay.PayOrderResponse;

class CreateOrderCallback implements DetailNetUtils.ResultCallback<PayOrderResponse> {
    final CubeOrderFlow session;

    CreateOrderCallback(CubeOrderFlow session) {
        this.session = session;
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onSuccess(PayOrderResponse result) {
        if (result != null && result.data != null && result.code == ApiConstants.successCode) {
            this.session.cubeInfo = result.data;
            // OrderPollCallback resends this stored cubeInfo when it retries, so the goods id
            // travels with it.
            this.session.cubeInfo.goodsId = this.session.goodsId;
            DetailNetUtils.finishCubeGoodOrder(result.data, this.session.cubeId, this.session.cubeToken, this.session.pollCallback);
        } else if (result != null && result.data != null && ApiConstants.retryCode.equals(result.msg)) {
            this.session.callback.onSuccess(null);
        } else {
            this.session.callback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onError(String error) {
        this.session.callback.onError(error);
    }
}
