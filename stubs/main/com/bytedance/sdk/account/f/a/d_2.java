// Stand-in for the account SDK's (obfuscated) SMS-login result; q is the signed-in user
// (a user id, e new user).
package com.bytedance.sdk.account.f.a;

public class d_2 {
    public User q;

    public static class User {
        public long a;
        public boolean e;
    }
}
