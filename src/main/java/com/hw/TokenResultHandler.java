/*
 * Handles the result of the HMS token request started after a successful connect. Zero only logs
 * that the request succeeded and does not carry the token itself; any other code is reported to
 * the monitor under the Huawei push id and logged with the code.
 */
package com.hw;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import sdk.common.push.PushLog;

class TokenResultHandler implements GetTokenHandler {
    final ConnectResultHandler connectHandler;

    TokenResultHandler(ConnectResultHandler connectHandler) {
        this.connectHandler = connectHandler;
    }

    @Override
    public void onResult(int result) {
        if (0 == result) {
            PushLog.getLogger().d("HWPush", "华为获取token成功，如果发现下面还有一个getToken = xxx 的日志，说明注册成功");
        } else {
            PushLog.getMonitor().reportError(HWPushAdapter.getHwPush(), 102, result + "", "获取 token 失败");
            PushLog.getLogger().d("HWPush", "getToken 失败，errCode = " + result + " 状态码解释: https://developer.huawei.com/consumer/cn/service/hms/catalog/huaweipush_agent.html?page=hmssdk_huaweipush_api_reference_errorcode");
        }
    }
}
