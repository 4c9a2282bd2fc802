package com.bytedance.bdoligame.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.NetworkUtils;

/** Keeps NetworkStateMonitor's network type in step with the connectivity broadcasts. */
class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStateMonitor.networkType = NetworkUtils.getNetworkType(context);
    }
}
