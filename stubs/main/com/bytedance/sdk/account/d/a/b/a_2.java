// Stand-in for the account SDK's (obfuscated) avatar-upload callback: f on success, a on error.
package com.bytedance.sdk.account.d.a.b;

public abstract class a_2 {
    public abstract void f(c_2 response);

    public abstract void a(c_2 response, int error);
}
