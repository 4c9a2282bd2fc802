/*
 * Handles the first user-info fetch: success goes to the view with retry false.
 */
package com.bytedance.bdoligame.mine.presenter;

import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.model.ResearchSummary;

class UserInfoCallback implements Callback<ResearchSummary> {

    final MinePresenter presenter;

    UserInfoCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(ResearchSummary data) {
        presenter.getView().getUserInfo(true, data, false);
    }

    @Override
    public void onError(String msg) {
        // The failure is not shown: the message is dropped and one retry fetch starts, whose own
        // callback reports the outcome.
        presenter.refreshUserInfoWithRetry();
    }
}
