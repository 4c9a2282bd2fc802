// Stand-in for the account SDK's monitoring hook: the SDK reports how each of its account-host
// calls ended (0 = success, else the error code).
package com.bytedance.sdk.account.monitor;

public interface AccountMonitor {
    void onApiResult(String api, int errorCode);
}
