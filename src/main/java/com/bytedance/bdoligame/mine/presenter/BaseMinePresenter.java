/*
 * Declares the three loading actions a mine-screen presenter offers, tied to a MineView for output
 * and a MineModel for data.
 */
package com.bytedance.bdoligame.mine.presenter;

import com.bytedance.bdoligame.mine.mvp.BasePresenter;

public abstract class BaseMinePresenter extends BasePresenter<MineView, MineModel> {
    public BaseMinePresenter(MineView view, MineModel model) {
        super(view, model);
    }

    public abstract void loadShareInfo();

    public abstract void refreshUserInfoWithRetry();

    public abstract void refreshUserInfo();
}
