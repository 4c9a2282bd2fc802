/*
 * Account SDK monitor hook that logs each API result under the "AccountMonitor" tag: error code 0
 * as info, any other code as a warning that includes the code.
 */
package com.bytedance.bdoligame.account.network;

import com.bytedance.sdk.account.monitor.AccountMonitor;
import app.core.base.log.AppLogger;

/**
 * Writes the outcome of each account SDK call to the app log; failures as warnings.
 */
class AccountMonitorImpl implements AccountMonitor {

    @Override
    public void onApiResult(String api, int errorCode) {
        if (errorCode == 0) {
            AppLogger.info("AccountMonitor", api + " success");
        } else {
            AppLogger.warn("AccountMonitor", api + " failed, error_code = " + errorCode);
        }
    }
}
