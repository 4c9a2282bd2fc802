/*
 * Asks the CubeApi service to refresh when a broadcast's PROCESS_NAME extra names a different
 * process. The refresh is not run inside onReceive but wrapped in a ConfigRefreshTask and handed
 * to TaskExecutor's instance, and any failure while reading names or queuing is swallowed.
 */
package com.bytedance.apm.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.thread.TaskExecutor;
import com.bytedance.apm.util.ProcessUtils;

class ProcessNameReceiver extends BroadcastReceiver {
    final CubeApi service;

    ProcessNameReceiver(CubeApi service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String msgProcessName = intent.getStringExtra("PROCESS_NAME");
                String selfProcessName = ProcessUtils.getProcessName(ApmContext.getContext());
                // Example: an extra of ":push" received while this process is "app" queues a
                // refresh, while an empty extra or matching names do nothing.
                if (!TextUtils.isEmpty(msgProcessName) && !TextUtils.isEmpty(selfProcessName) && !msgProcessName.equals(selfProcessName)) {
                    TaskExecutor.getInstance().execute(new ConfigRefreshTask(this));
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }
}
