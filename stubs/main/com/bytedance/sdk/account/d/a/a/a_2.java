// Stand-in for the account SDK's (obfuscated) profile-update callback: f on success, a on error.
package com.bytedance.sdk.account.d.a.a;

public abstract class a_2 {
    public abstract void f(c_2 response);

    public abstract void a(c_2 response, int error);
}
