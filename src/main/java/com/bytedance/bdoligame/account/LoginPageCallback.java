/*
 * Handles the saved-login fetch started by AccountImpl.toLoginPage, opening a phone-login screen
 * from the caller's context. A stored record opens LatestMobileActivity with its mobile number
 * under "real_phone", and a fetch error routes to "//account/new_login" instead. Both branches
 * report onSuccess, which therefore means a login screen was started, not that login finished.
 */
package com.bytedance.bdoligame.account;

import android.content.Context;
import android.content.Intent;

import com.bytedance.bdoligame.account.ui.LatestMobileActivity;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.account.save.callback.FetchCallback;
import com.bytedance.sdk.account.save.model.LoginRecord;
import app.core.base.log.AppLogger;

class LoginPageCallback implements FetchCallback {
    final AccountImpl accountImpl;
    final Context context;
    final IAccount.LoginCallback callback;

    LoginPageCallback(AccountImpl accountImpl, Context context, IAccount.LoginCallback callback) {
        this.accountImpl = accountImpl;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginRecord loginState) {
        AppLogger.info("toLoginPage", "onSuccess");
        Intent intent = new Intent(context, LatestMobileActivity.class);
        intent.putExtra("real_phone", loginState.getMobile());
        // Starts from the caller's context without FLAG_ACTIVITY_NEW_TASK, so that context is
        // expected to be an activity.
        context.startActivity(intent);
        callback.onSuccess();
    }

    @Override
    public void onError(int errCode, String msg) {
        AppLogger.info("toLoginPage", "onError " + msg);
        Intent intent = SmartRouter.buildRoute(context, "//account/new_login").buildIntent();
        context.startActivity(intent);
        callback.onSuccess();
    }
}
