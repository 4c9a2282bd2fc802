/*
 * Final step of a CubeOrderFlow. It only logs whether posting the order succeeded; the caller was
 * already told of success by OrderPollCallback and is not told this step's outcome.
 */
package com.bytedance.bdoligame.detail.net;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.common.response.Response2;

class PostOrderLogCallback implements DetailNetUtils.ResultCallback<Response2> {
    final CubeOrderFlow session;

    PostOrderLogCallback(CubeOrderFlow session) {
        this.session = session;
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onSuccess(Response2 result) {
        AppLogger.info("CubeOrderCalls", "postCubeOrder success");
    }

    @Override // com.bytedance.bdoligame.detail.net.DetailNetUtils.ResultCallback
    public void onError(String error) {
        AppLogger.info("CubeOrderCalls", "postCubeOrder error: " + error);
    }
}
