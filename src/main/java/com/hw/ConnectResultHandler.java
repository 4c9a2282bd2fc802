/*
 * Handles the outcome of an HMS connect: code 0 starts a token request whose TokenResultHandler
 * keeps a reference to this handler, while any other code is reported to the monitor and logged,
 * and may then lead to the adapter's error resolution.
 */
package com.hw;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;

import sdk.common.push.PushLog;

class ConnectResultHandler implements ConnectHandler {
    final HWPushAdapter adapter;
    /**
     * Set by the creator; when false, no failure code leads to tryResolveError, even -1001 or
     * -1007.
     */
    final boolean canResolve;

    ConnectResultHandler(HWPushAdapter adapter, boolean canResolve) {
        this.adapter = adapter;
        this.canResolve = canResolve;
    }

    @Override
    public void onConnect(int retCode) {
        if (0 == retCode) {
            PushLog.getLogger().d("HWPush", "华为connect成功");
            HMSAgent.Push.getToken(new TokenResultHandler(this));
            return;
        }
        PushLog.getMonitor().reportError(HWPushAdapter.getHwPush(), 104, retCode + "", " connect 失败");
        PushLog.getLogger().d("HWPush", "HMS connect 失败，errCode = " + retCode + " 状态码解释: https://developer.huawei.com/consumer/cn/service/hms/catalog/huaweipush_agent.html?page=hmssdk_huaweipush_api_reference_errorcode");
        // These connect errors can be resolved by the user
        if (this.canResolve && (-1001 == retCode || -1007 == retCode)) {
            this.adapter.tryResolveError(null);
        }
    }
}
