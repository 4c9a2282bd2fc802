/*
 * Plugs Huawei HMS into the push framework's adapter interface. Availability depends only on the
 * manifest check. Registering for this adapter's channel id posts a connect task to a main-looper
 * handler and reports the attempt to the push monitor at once. doConnect and tryResolveError are
 * the entry points for that task and its result handling; unregistering only logs.
 */
package com.hw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.third.PushAdapter;
import com.bytedance.push.third.PushChannelHelper;
import com.huawei.android.hms.agent.HMSAgent;
import com.ss.android.message.AppProvider;

import sdk.common.push.PushLog;

/**
 * Huawei push channel: usable when the manifest has what HMS needs (PushManifestChecker);
 * registering connects to HMS on the main thread and, once connected, asks HMS for the token
 * (HmsConnectTask, ConnectResultHandler, TokenResultHandler).
 */
public class HWPushAdapter implements PushAdapter {
    private static final String TAG = "HWPush";
    /**
     * Cached channel id; -1 means not yet looked up.
     */
    private static int HW_PUSH = -1;

    /**
     * Bound to the main looper, so the connect task runs on the main thread whichever thread calls
     * registerPush.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new HandlerCallback(this));

    /**
     * Looked up once through PushChannelHelper by this class's name, then cached; register and
     * unregister ignore calls for any other id.
     */
    public static int getHwPush() {
        if (HW_PUSH == -1) {
            HW_PUSH = PushChannelHelper.getInstance(AppProvider.getApp()).getChannelId(HWPushAdapter.class.getName());
        }
        return HW_PUSH;
    }

    @Override
    public boolean checkThirdPushConfig(String appKey, Context context) throws Exception {
        // Unlike isPushAvailable, this lets a failed package lookup surface as the thrown
        // exception.
        return PushManifestChecker.isPushAvailable(context.getPackageName(), context);
    }

    @Override
    public void registerPush(Context context, int pushType) {
        if (context == null || pushType != getHwPush()) {
            return;
        }
        PushLog.getLogger().d(TAG, "registerPush");
        handler.post(new HmsConnectTask(this, context, pushType));
        // Reported as soon as the task is posted, before HMS has connected or returned a token.
        PushLog.getMonitor().onRegisterPush(pushType);
    }

    @Override
    public void unregisterPush(Context context, int pushType) {
        if (context == null || pushType != getHwPush()) {
            return;
        }
        PushLog.getLogger().d(TAG, "unregisterPush");
    }

    @Override
    public void setAlias(Context context, String deviceId, int pushType) {
    }

    @Override
    public boolean isPushAvailable(Context context, int pushType) {
        try {
            return PushManifestChecker.isPushAvailable(context.getPackageName(), context);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup counts as push being unavailable.
            return false;
        }
    }

    @Override
    public void trackPush(Context context, int pushPlatform, Object obj) {
    }

    /** Connects to HMS; with canResolve, an error the user can fix is tried again once. */
    void doConnect(Activity activity, boolean canResolve) {
        HMSAgent.connect(activity, new ConnectResultHandler(this, canResolve));
    }

    /**
     * HMS needs the user (install or update HMS Core): connects once more without trying again,
     * so a fixed HMS goes on to the token and an unfixed one is reported.
     */
    void tryResolveError(Activity activity) {
        PushLog.getLogger().d(TAG, "HMS 需要用户处理后重试");
        // Passing false means a second error is not handed to the user again, so resolving cannot
        // loop.
        doConnect(activity, false);
    }
}
