/*
 * Starts each load on the model with a callback that holds this presenter and reports back to its
 * view. A failed plain user-info fetch triggers refreshUserInfoWithRetry.
 */
package com.bytedance.bdoligame.mine.presenter;

public class MinePresenter extends BaseMinePresenter {

    public MinePresenter(MineView view, MineModel model) {
        super(view, model);
    }

    @Override
    public void loadShareInfo() {
        getModel().fetchShareInfo(new ShareInfoCallback(this));
    }

    @Override
    public void refreshUserInfoWithRetry() {
        getModel().fetchUserInfoWithRetry(new UserInfoRetryCallback(this));
    }

    @Override
    public void refreshUserInfo() {
        loadUserInfo();
    }

    public void loadUserInfo() {
        getModel().fetchUserInfo(new UserInfoCallback(this));
    }
}
