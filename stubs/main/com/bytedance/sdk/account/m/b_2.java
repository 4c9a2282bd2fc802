// Stand-in for the account SDK's (obfuscated) tracker hook: a(userId, sessionKey) on sign-in,
// onEvent for the SDK's own events.
package com.bytedance.sdk.account.m;

import org.json.JSONObject;

public interface b_2 {
    void a(long userId, String sessionKey);

    void onEvent(String eventName, JSONObject params);
}
