/*
 * Boots the account stack in order: the SDK gets its host config, the token manager is set up for
 * three cookie domains with a 60-second update interval, and the token interceptor is added to the
 * Retrofit clients. Then the current account is refreshed and polling is set to every 60 seconds.
 * Any exception from the refresh block is printed and swallowed, so the poll settings are skipped
 * when refresh throws, while the earlier setup stays in place.
 */
package com.bytedance.bdoligame.account.network;

import android.content.Context;

import com.bytedance.sdk.account.api.BDAccount;
import com.bytedance.sdk.account.impl.AccountDelegate;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.account.token.TokenInterceptor;
import com.ss.android.token.TokenConfig;
import com.ss.android.token.TokenManager;
import lib.account.sdk.PollConfig;
import lib.account.sdk.api.AccountSdk;
import app.core.base.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AccountInitializer {

    public static void init(Context context) {
        AccountSdk.init(new AccountHostConfig(context));
        List<String> cookieList = new ArrayList<>();
        cookieList.add("snssdk.com");
        cookieList.add("dailygn.com");
        cookieList.add("iaoligame.com");
        TokenConfig config = new TokenConfig();
        config.setUpdateInterval(60 * 1000L);
        config.setEnabled(true);
        config.setHosts(cookieList);
        TokenManager.init(context, config);
        RetrofitUtils.addInterceptor(new TokenInterceptor());
        BDAccount accountIns = AccountDelegate.getInstance(context);
        try {
            AppLogger.info("AccountManager", "old mBDAccount isLogin = " + accountIns.isLogin());
            accountIns.refresh("polling");
            AppLogger.info("AccountManager", "mBDAccount isLogin = " + accountIns.isLogin());
            AppLogger.info("AccountManager", "mBDAccount getUserName = " + accountIns.getUserName());
            PollConfig pollConfig = new PollConfig();
            pollConfig.setInterval(60 * 1000L);
            AccountSdk.setPollConfig(pollConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
