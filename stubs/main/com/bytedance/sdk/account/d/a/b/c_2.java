// Stand-in for the account SDK's (obfuscated) avatar-upload response: c success, d error code,
// e error message, f error info, i the address of the uploaded image.
package com.bytedance.sdk.account.d.a.b;

public class c_2 extends com.bytedance.sdk.account.a.a.d_2<String> {
}
