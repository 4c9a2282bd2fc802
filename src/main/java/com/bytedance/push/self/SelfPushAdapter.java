/*
 * Adapts the SelfPush channel to the PushAdapter contract: register and unregister forward to the
 * SelfPushManager singleton only when the requested push type equals this channel's id.
 * getMyselfPush looks that id up from PushChannelHelper by this class's name and caches it. The
 * remaining hooks accept any config and report the channel as always available.
 */
package com.bytedance.push.self;

import android.content.Context;

import com.bytedance.push.self.impl.SelfPushManager;
import com.bytedance.push.third.PushAdapter;
import com.bytedance.push.third.PushChannelHelper;
import com.ss.android.message.AppProvider;

import sdk.common.push.PushLog;

public class SelfPushAdapter implements PushAdapter {
    private static final String TAG = "SelfPush";
    /**
     * -1 means not looked up yet; if the lookup itself returns -1, the next call asks again.
     */
    private static int MYSELF_PUSH = -1;

    public static int getMyselfPush() {
        if (MYSELF_PUSH == -1) {
            MYSELF_PUSH = PushChannelHelper.getInstance(AppProvider.getApp()).getChannelId(SelfPushAdapter.class.getName());
        }
        return MYSELF_PUSH;
    }

    @Override
    public boolean checkThirdPushConfig(String appkey, Context context) throws Exception {
        return true;
    }

    @Override
    public void registerPush(Context context, int pushType) {
        // Calls meant for another channel's type are ignored, as is a null context.
        if (context == null || pushType != getMyselfPush()) {
            return;
        }
        PushLog.getLogger().d(TAG,"registerPush");
        SelfPushManager.getInstance().register(context);
        // The monitor hears of the registration only after the manager's register call returns.
        PushLog.getMonitor().onRegisterPush(pushType);
    }

    @Override
    public void unregisterPush(Context context, int pushType) {
        if (context == null || pushType != getMyselfPush()) {
            return;
        }
        PushLog.getLogger().d(TAG,"unregisterPush");
        SelfPushManager.getInstance().unregister(context);
    }

    @Override
    public void setAlias(Context context, String deviceId, int pushType) {

    }

    public boolean requestNotificationPermission(int pushType) {
        return false;
    }

    @Override
    public boolean isPushAvailable(Context context, int pushType) {
        return true;
    }

    @Override
    public void trackPush(Context context, int pushPlatform, Object obj) {

    }
}
