/*
 * Receives the result of a user token refresh. On success it hides loading and, if the manager
 * still has a context, passes the game id and the returned token string to cube order handling. On
 * failure it hides loading and shows an error toast.
 */
package com.bytedance.bdoligame.detail.footer;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.detail.net.DetailNetUtils;

class UserTokenCallback implements DetailNetUtils.ResultCallback {
    final FootStatusManager manager;
    final long gameId;

    UserTokenCallback(FootStatusManager manager, long gameId) {
        this.manager = manager;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess(Object data) {
        handleUserToken((String) data);
    }

    public void handleUserToken(String data) {
        manager.hideLoading();
        if (manager.context != null) {
            manager.handleCubeOrder(gameId, data);
        }
    }

    @Override
    public void onError(String error) {
        manager.hideLoading();
        UiUtils.showIconToast(true, 0, "更新用户token失败:" + error);
    }
}
