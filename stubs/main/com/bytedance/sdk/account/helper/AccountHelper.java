// Stand-in for the account SDK's helper: the signed-in user's info, read from the account the
// sign-in stored.
package com.bytedance.sdk.account.helper;

import android.content.Context;

import com.bytedance.sdk.account.api.BDAccount;
import com.bytedance.sdk.account.impl.AccountDelegate;

public final class AccountHelper {

    private AccountHelper() {
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static UserInfo getUserInfo(Context context) {
        BDAccount account = AccountDelegate.getInstance(context);
        if (!account.isLogin()) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userId = account.getUserId();
        info.userName = account.getUserName();
        info.mobile = account.getMobile();
        return info;
    }

    public static class UserInfo {
        public long userId;
        public String userName;
        public String mobile;
    }
}
