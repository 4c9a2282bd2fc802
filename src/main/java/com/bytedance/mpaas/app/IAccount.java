/*
 * Contract for account state and actions: login checks, login and logout flows, security and
 * delete-account dialogs, and user profile fields. Dialog and login results come back through the
 * two nested callback interfaces.
 */
package com.bytedance.mpaas.app;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface IAccount extends IService {
    boolean isLogin(Context context);

    boolean isNewUser(Context context);

    void showSecurityDialog(Context context, SecurityDialogCallback callback);

    void toLoginOut(Context context);

    void toLoginPage(Context context, LoginCallback callback);

    void resetLogin();

    void showDeleteAccountDialog(Context context);

    String getSecUserId();

    long getUserId();

    int getUserGender();

    String getUserName();

    String getAvatarUrl();

    String getScreenName();

    String getMobilePhone();

    /**
     * Receives onConfirm or onCancel from showSecurityDialog.
     */
    interface SecurityDialogCallback {

        void onConfirm();

        void onCancel();
    }

    /**
     * Only success is reported to toLoginPage callers.
     */
    interface LoginCallback {
        void onSuccess();
    }
}
