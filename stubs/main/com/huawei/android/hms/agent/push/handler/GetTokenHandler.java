// Stand-in for the HMS agent's token request callback: 0 means the request was taken.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int result);
}
