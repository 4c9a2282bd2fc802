/*
 * Handles the saved-login fetch started by AccountImpl.resetLogin after logout, opening a login
 * screen from the application context. A stored record opens LatestMobileActivity with the
 * record's mobile number under "real_phone", and an error opens NewMobileLoginActivity. Both
 * targets are named by class-name strings through a ComponentName rather than by class literals.
 */
package com.bytedance.bdoligame.account;

import android.content.ComponentName;
import android.content.Intent;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.sdk.account.save.callback.FetchCallback;
import com.bytedance.sdk.account.save.model.LoginRecord;
import app.core.base.log.AppLogger;

class LoginResetCallback implements FetchCallback {
    final AccountImpl accountImpl;

    LoginResetCallback(AccountImpl accountImpl) {
        this.accountImpl = accountImpl;
    }

    @Override
    public void onSuccess(LoginRecord loginState) {
        AppLogger.info("resetLogin", "onSuccess");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(LaunchApplication.getAppContext(),
                "com.bytedance.bdoligame.account.ui.LatestMobileActivity"));
        // Needed because the start comes from the application context, which has no task of its
        // own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("real_phone", loginState.getMobile());
        LaunchApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void onError(int errCode, String msg) {
        AppLogger.info("resetLogin", "onError " + msg);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(LaunchApplication.getAppContext(),
                "com.bytedance.bdoligame.account.ui.NewMobileLoginActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LaunchApplication.getAppContext().startActivity(intent);
    }
}
