/*
 * Runnable that initialises the HMS agent with the application context. If the installed HMS
 * version is supported, it connects through the adapter with resolution allowed. Otherwise it asks
 * the adapter to resolve the error and reports the failure against requestId. Any Throwable is
 * caught and logged, so run never propagates an error.
 */
package com.hw;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;

import sdk.common.push.PushLog;
import sdk.hms.HmsVersionChecker;

class HmsConnectTask implements Runnable {
    final HWPushAdapter adapter;
    final Context context;
    final int requestId;

    HmsConnectTask(HWPushAdapter adapter, Context context, int requestId) {
        this.adapter = adapter;
        this.context = context;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            HMSAgent.init((Application) this.context.getApplicationContext());
            if (HmsVersionChecker.isVersionSupported(this.context)) {
                this.adapter.doConnect(null, true);
            } else {
                this.adapter.tryResolveError(null);
                PushLog.getMonitor().reportError(this.requestId, 109, "0", "华为HMS版本太低");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PushLog.getLogger().d("HWPush", "华为注册失败");
        }
    }
}
