package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.detail.model.pay.OrderIdResponse;

/**
 * Third step: once finishing returns, the caller is told of success and the order is posted to the
 * own backend with the returned order id.
 */
class OrderPollCallback implements DetailNetUtils.ResultCallback<OrderIdResponse> {
    final CubeOrderFlow session;

    OrderPollCallback(CubeOrderFlow session) {
        this.session = session;
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onSuccess(OrderIdResponse result) {
        if (result != null && result.data != null && result.code == ApiConstants.successCode) {
            // The caller hears success before postCubeOrder runs; its outcome only goes to the log
            // callback.
            this.session.callback.onSuccess(null);
            this.session.sessionToken = result.data.orderId;
            DetailNetUtils.postCubeOrder(this.session.goodsId, this.session.orderTag, result.data.orderId, this.session.postCallback);
        } else if (result != null && result.data != null && (ApiConstants.retryCode.equals(result.msg) || ApiConstants.tokenInvalidCode.equals(result.msg))) {
            this.session.callback.onSuccess(null);
            this.session.sessionToken = result.data.orderId;
            DetailNetUtils.postCubeOrder(this.session.goodsId, this.session.orderTag, result.data.orderId, this.session.postCallback);
        } else {
            this.session.callback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onError(String error) {
        // Network errors retry finishing the order while retries remain
        if (ApiConstants.networkErrorMessage.equals(error) && this.session.retriesLeft-- > 0) {
            DetailNetUtils.finishCubeGoodOrder(this.session.cubeInfo, this.session.cubeId, this.session.cubeToken, this.session.pollCallback);
            return;
        }
        this.session.callback.onError(error);
    }
}
