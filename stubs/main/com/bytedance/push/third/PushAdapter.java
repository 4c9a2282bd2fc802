// Stand-in for the push SDK's channel adapter interface: each push channel (the app's own, a
// phone maker's) registers and unregisters the app with its service.
package com.bytedance.push.third;

import android.content.Context;

public interface PushAdapter {
    boolean checkThirdPushConfig(String appKey, Context context) throws Exception;

    void registerPush(Context context, int pushType);

    void unregisterPush(Context context, int pushType);

    void setAlias(Context context, String deviceId, int pushType);

    boolean isPushAvailable(Context context, int pushType);

    void trackPush(Context context, int pushPlatform, Object obj);
}
