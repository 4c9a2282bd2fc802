/*
 * Receives the outcome of a user token fetch. On success, the ticket is passed to gameView.init
 * together with the activity's package, channel, extras and xplayCallback. On failure, the
 * reconnect dialog opens with ExitDialogListener.
 */
package com.bytedance.bdoligame.play;

import com.bytedance.bdoligame.play.token.UserTokenFetcher;

/**
 * Bridge initialization callback and result process.
 */
class InitCallback implements UserTokenFetcher.Callback {

    final GameActivity activity;

    InitCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Both results are ignored once the activity is finishing.
        if (activity.isFinishing()) return;
        activity.showReconnectDialog(new ExitDialogListener(this));
    }

    @Override
    public void onSuccess(String ticket) {
        if (activity.isFinishing()) return;
        activity.gameView.init(activity.packageName, activity.gameChannel, ticket, activity.extras, activity.xplayCallback);
    }
}
