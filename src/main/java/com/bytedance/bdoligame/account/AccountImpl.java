/*
 * Implements the app's account interface on top of the account SDK's AccountDelegate singleton.
 * Login state and profile getters read from it, and toLoginOut clears its login flag. The two
 * login entry points fetch the saved login record through AccountSaver, and LoginPageCallback or
 * LoginResetCallback picks the next screen once the fetch reports back, after these methods have
 * returned. Profile getters use the application object rather than a caller context, so they need
 * no context argument.
 */
package com.bytedance.bdoligame.account;

import android.content.Context;

import com.bytedance.bdoligame.account.widget.AccountDialogs;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.im.IImService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.account.impl.AccountDelegate;
import com.bytedance.sdk.account.save.AccountSaver;
import com.bytedance.sdk.account.save.callback.FetchCallback;
import app.core.base.log.AppLogger;

public class AccountImpl implements IAccount {

    @Override
    public boolean isLogin(Context context) {
        return AccountDelegate.getInstance(context).isLogin();
    }

    @Override
    public void resetLogin() {
        FetchCallback fetchCallback = new LoginResetCallback(this);
        IImService iImService = ServiceManager.getService(IImService.class);
        // If the IM service is not registered the method returns at once, so the local login flag
        // stays set and no login record is fetched.
        if (iImService == null) {
            AppLogger.info("resetLogin", "iImService == null");
            return;
        }
        // Order: the IM service logs out first, then the local login flag is set false, and only
        // then is the saved record fetched, whose result opens a login screen.
        iImService.toLoginOut();
        toLoginOut(LaunchApplication.getAppContext());
        AccountSaver.fetchUser(fetchCallback);
    }

    @Override
    public void toLoginPage(Context context, LoginCallback callback) {
        // A null context ends the call silently, and the callback is never invoked.
        if (context == null) {
            return;
        }
        FetchCallback fetchCallback = new LoginPageCallback(this, context, callback);
        AccountSaver.fetchUser(fetchCallback);
    }

    @Override
    public void toLoginOut(Context context) {
        // Only the SDK's local login flag is cleared here; resetLogin also logs the IM service out
        // and opens a login screen.
        AccountDelegate.getInstance(context).setLogin(false);
    }

    @Override
    public long getUserId() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getUserId();
    }

    @Override
    public String getSecUserId() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getSecUserId();
    }

    @Override
    public String getUserName() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getUserName();
    }

    @Override
    public int getUserGender() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getUserGender();
    }

    @Override
    public String getMobilePhone() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getMobile();
    }

    @Override
    public String getScreenName() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getScreenName();
    }

    @Override
    public String getAvatarUrl() {
        return AccountDelegate.getInstance(LaunchApplication.getApplication()).getAvatarUrl();
    }

    @Override
    public void showDeleteAccountDialog(Context context) {
        new AccountDialogs(context, null).showDestroyAccountDialog();
    }

    @Override
    public boolean isNewUser(Context context) {
        return AccountDelegate.getInstance(context).getUserInfo().isNewUser;
    }

    @Override
    public void showSecurityDialog(Context context, SecurityDialogCallback callback) {
        new AccountDialogs(context, callback).showSecurityDialog();
    }
}
