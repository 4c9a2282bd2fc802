/*
 * On each connectivity broadcast, reads the current network type. Only when it differs from
 * NetworkStateMonitor.networkType does it store the new type there and post an event on the
 * default EventBus.
 */
package com.bytedance.bdoligame.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.bdoligame.common.event.NetStatusChangedEvent;
import com.bytedance.common.utility.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps NetworkStateMonitor's network type in step with the connectivity broadcasts, and posts a
 * NetStatusChangedEvent when the type changes.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        // Repeated broadcasts of the same type post nothing.
        if (type != NetworkStateMonitor.networkType) {
            NetworkStateMonitor.networkType = type;
            // Any type other than NONE counts as available, so a switch from wifi to mobile posts
            // true.
            EventBus.getDefault().post(new NetStatusChangedEvent(type != NetworkUtils.NetworkType.NONE));
        }
    }
}
