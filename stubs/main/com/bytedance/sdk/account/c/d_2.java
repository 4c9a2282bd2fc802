// Stand-in for the account SDK's (obfuscated) entry point: a(ctx) the mobile API, b(ctx) the user
// API, d(ctx) the account.
package com.bytedance.sdk.account.c;

import android.content.Context;

import com.bytedance.sdk.account.a.f_2;
import com.bytedance.sdk.account.api.BDAccount;
import com.bytedance.sdk.account.impl.AccountDelegate;
import com.bytedance.sdk.account.impl.MobileApi;
import com.bytedance.sdk.account.impl.UserApi;

public class d_2 {
    public static f_2 a(Context context) {
        return new MobileApi(context.getApplicationContext());
    }

    public static com.bytedance.sdk.account.d.c_2 b(Context context) {
        return new UserApi(context.getApplicationContext());
    }

    public static BDAccount d(Context context) {
        return AccountDelegate.getInstance(context);
    }
}
