/*
 * Receives the result of a game authorization request. On success it builds start parameters from
 * the game id and auth code given at construction, logs them, hides loading and launches the game.
 * On failure it hides loading and shows a toast with the error.
 */
package com.bytedance.bdoligame.detail.footer;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.detail.net.DetailNetUtils;

import app.core.base.log.AppLogger;

class GameAuthCallback implements DetailNetUtils.ResultCallback {
    final FootStatusManager manager;

    final long gameId;
    final String authCode;

    GameAuthCallback(FootStatusManager manager, long gameId, String authCode) {
        this.manager = manager;
        this.gameId = gameId;
        this.authCode = authCode;
    }

    @Override
    public void onSuccess(Object data) {
        // The response data is cast to String and passed on, but the start parameters do not use
        // it.
        handleAuthorized((String) data);
    }

    public void handleAuthorized(String data) {
        String StartParam = manager.formatStartParam(gameId, authCode);
        AppLogger.info("FootStatusManager", "StartAppParam is " + StartParam);
        manager.hideLoading();
        manager.startGame(StartParam);
    }

    @Override
    public void onError(String error) {
        manager.hideLoading();
        UiUtils.showIconToast(true, 0, "游戏授权失败:" + error);
    }
}
