// Stand-in for the account SDK's multi-account store: user ids kept in SharedPreferences.
package com.bytedance.sdk.account.store;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountStore {
    private static volatile AccountStore instance;
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = context.getSharedPreferences("account_sdk_store", Context.MODE_PRIVATE);
    }

    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void remove(String userId) {
        prefs.edit().remove(userId).apply();
    }
}
