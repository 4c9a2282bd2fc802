/*
 * Adapts the network layer's result callback for share info to the presenter-facing Callback. A
 * response whose data field is null is reported as an error with the shared server-busy message
 * rather than as a success. Network errors pass on only the message; the code and tip are dropped.
 */
package com.bytedance.bdoligame.mine.feed2;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;
import com.bytedance.bdoligame.mine.net.MineNetUtils;

class ShareCallback implements MineNetUtils.ResultCallback<ShareResponse> {


    final Callback<ShareResponse> callback;
    final MineRepository repository;

    ShareCallback(MineRepository repository, Callback<ShareResponse> callback) {
        this.repository = repository;
        this.callback = callback;

    }

    @Override
    public void onSuccess(ShareResponse data) {
        if (data.data != null) {
            callback.onSuccess(data);
        } else {
            callback.onError(ApiConstants.serverBusyMessage);
        }
    }

    @Override
    public void onError(int code, String tip, String message) {
        callback.onError(message);
    }
}
