/*
 * Passes the share fetch result to the view. Success sends the response with a null error, and
 * failure sends a null response with the message, so the view tells the cases apart by which
 * argument is null.
 */
package com.bytedance.bdoligame.mine.presenter;

import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;

class ShareInfoCallback implements Callback<ShareResponse> {

    final MinePresenter presenter;

    ShareInfoCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ShareResponse data) {
        presenter.getView().getShareInfo(data, null);
    }

    @Override
    public void onError(String msg) {
        presenter.getView().getShareInfo(null, msg);
    }
}
