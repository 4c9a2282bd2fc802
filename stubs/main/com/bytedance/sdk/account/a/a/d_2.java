// Stand-in for the account SDK's (obfuscated) login response: c success, d error code,
// e error message, f error info, i result.
package com.bytedance.sdk.account.a.a;

public class d_2<T> {
    public boolean c;
    public int d;
    public String e;
    public String f;
    public T i;
}
