// Stand-in for the account SDK's (obfuscated) profile-update response: c success, d error code,
// e error message, f error info, i the updated user.
package com.bytedance.sdk.account.d.a.a;

import org.json.JSONObject;

public class c_2 extends com.bytedance.sdk.account.a.a.d_2<JSONObject> {
}
