// Stand-in for the account SDK's (obfuscated) SMS-login callback: f on success, a on error.
package com.bytedance.sdk.account.f.b.a;

import com.bytedance.sdk.account.f.a.d_2;

public abstract class a_2 {
    public abstract void f(com.bytedance.sdk.account.a.a.d_2<d_2> response);

    public abstract void a(com.bytedance.sdk.account.a.a.d_2<d_2> response, int error);
}
