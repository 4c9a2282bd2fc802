// Stand-in for the account SDK's (obfuscated) mobile API: send an SMS code, sign in with it.
package com.bytedance.sdk.account.a;

import com.bytedance.sdk.account.mobile.callback.base.SendCodeCallback;

public interface f_2 {
    void a(String mobile, String captcha, int scenario, SendCodeCallback callback);

    void a(String mobile, String code, String captcha, com.bytedance.sdk.account.f.b.a.a_2 callback);
}
