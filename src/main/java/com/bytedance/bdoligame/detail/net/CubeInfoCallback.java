/*
 * First step of a CubeOrderFlow. When the goods lookup returns the success code with data, it
 * creates the order from that data plus the session's cube id, token, sale price and merchant
 * order id, and routes the result to authCallback. Otherwise the session's callback gets an error.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.detail.model.pay.GoodsResponse;

class CubeInfoCallback implements DetailNetUtils.ResultCallback<GoodsResponse> {
    final CubeOrderFlow session;

    CubeInfoCallback(CubeOrderFlow session) {
        this.session = session;
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onSuccess(GoodsResponse result) {
        if (result != null && result.data != null && result.code == ApiConstants.successCode) {
            DetailNetUtils.createCubeGoodOrder(result.data, this.session.cubeId, this.session.cubeToken, this.session.salePrice, this.session.mchOrderId, this.session.authCallback);
        } else {
            // A non-success code or missing data ends the flow with the generic server-error
            // message, and any server msg is discarded.
            this.session.callback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onError(String error) {
        this.session.callback.onError(error);
    }
}
