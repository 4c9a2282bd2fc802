/*
 * Reports the retry fetch's outcome to the view with retry true; it starts no further fetch, so a
 * failure here ends the attempt.
 */
package com.bytedance.bdoligame.mine.presenter;

import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.model.ResearchSummary;

class UserInfoRetryCallback implements Callback<ResearchSummary> {

    final MinePresenter presenter;

    UserInfoRetryCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResearchSummary data) {
        presenter.getView().getUserInfo(true, data, true);
    }

    @Override
    public void onError(String msg) {
        // The error message is not passed on; the view gets success false and null data.
        presenter.getView().getUserInfo(false, null, true);
    }
}
