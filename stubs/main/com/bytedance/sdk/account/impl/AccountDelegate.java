// Stand-in for the account SDK's account singleton: keeps the login state and the signed-in user
// in SharedPreferences; refresh() reloads the user from the account host. Each sign-in, reload and
// sign-out is told to the host's tracker hook (AccountConfig.getTrackerSync).
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.api.BDAccount;
import com.bytedance.sdk.account.m.b_2;

import lib.account.sdk.AccountConfig;
import lib.account.sdk.api.AccountSdk;

import org.json.JSONObject;

public class AccountDelegate implements BDAccount {
    private static volatile AccountDelegate instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AccountDelegate(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("account_sdk_user", Context.MODE_PRIVATE);
    }

    public static AccountDelegate getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountDelegate.class) {
                if (instance == null) {
                    instance = new AccountDelegate(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override public boolean isLogin() {
        return prefs.getBoolean("is_login", false);
    }

    @Override public void setLogin(boolean login) {
        prefs.edit().putBoolean("is_login", login).apply();
        syncTracker();
    }

    /** Hands the signed-in user and session key, or 0 and null when signed out, to the tracker hook. */
    public void syncTracker() {
        AccountConfig config = AccountSdk.getConfig();
        b_2 tracker = config != null ? config.getTrackerSync() : null;
        if (tracker != null) {
            tracker.a(isLogin() ? getUserId() : 0, isLogin() ? prefs.getString("session_key", null) : null);
        }
    }

    @Override public long getUserId() {
        return prefs.getLong("user_id", 0);
    }

    @Override public String getSecUserId() {
        return prefs.getString("sec_user_id", null);
    }

    @Override public String getUserName() {
        return prefs.getString("name", null);
    }

    @Override public int getUserGender() {
        return prefs.getInt("gender", 0);
    }

    @Override public String getMobile() {
        return prefs.getString("mobile", null);
    }

    @Override public String getScreenName() {
        return prefs.getString("screen_name", null);
    }

    @Override public String getAvatarUrl() {
        return prefs.getString("avatar_url", null);
    }

    @Override public UserInfo getUserInfo() {
        if (!prefs.contains("user_id")) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userId = getUserId();
        info.secUid = getSecUserId();
        info.name = getUserName();
        info.gender = getUserGender();
        info.mobile = getMobile();
        info.avatarUrl = getAvatarUrl();
        info.screenName = getScreenName();
        info.isNewUser = prefs.getBoolean("is_new_user", false);
        return info;
    }

    /** Stores the user object the account host returns ("data" of a sign-in or info reply). */
    public void saveUser(JSONObject data, String mobile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("user_id", data.optLong("user_id"));
        editor.putString("sec_user_id", data.optString("sec_user_id", null));
        editor.putString("name", data.optString("name", null));
        editor.putInt("gender", data.optInt("gender"));
        editor.putString("mobile", mobile != null ? mobile : data.optString("mobile", getMobile()));
        editor.putString("avatar_url", data.optString("avatar_url", null));
        editor.putString("screen_name", data.optString("screen_name", null));
        if (data.has("session_key")) {
            editor.putString("session_key", data.optString("session_key"));
        }
        if (data.has("new_user")) {
            editor.putBoolean("is_new_user", data.optInt("new_user") == 1 || data.optBoolean("new_user"));
        }
        editor.putBoolean("is_login", true);
        editor.apply();
        syncTracker();
    }

    /** Reloads the signed-in user on a background thread; a reply marking the session expired logs out. */
    @Override public void refresh(String scene) {
        if (!isLogin()) {
            return;
        }
        new Thread(() -> {
            try {
                JSONObject reply = AccountHttp.get("/passport/account/info/v2/?scene=" + scene);
                if ("success".equals(reply.optString("message")) && reply.optJSONObject("data") != null) {
                    saveUser(reply.optJSONObject("data"), null);
                } else if (reply.optJSONObject("data") != null
                        && "session_expired".equals(reply.optJSONObject("data").optString("name"))) {
                    setLogin(false);
                }
            } catch (Exception e) {
                android.util.Log.w("AccountDelegate", "refresh failed: " + e);
            }
        }, "account-refresh").start();
    }
}
