/*
 * Keeps one process-wide play engine and its settings. init turns the Bundle into FeatureFlags,
 * reports an init-start event and starts a PlayEngine with those values, isReady reads the engine
 * state and destroy releases the engine. After destroy the engine is null, so isReady is false and
 * the next init builds a new engine.
 */
package com.bytedance.cloudplay.base;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.cloudplay.events.PlayEngine;
import com.bytedance.cloudplay.events.SessionState;
import com.bytedance.cloudplay.events.StatusResult;
import com.bytedance.cloudplay.events.StreamSession;
import com.bytedance.cloudplay.util.Logger2;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

public final class CloudPlaySdk {
    private PlayEngine engine;
    private FeatureFlags config;

    public static CloudPlaySdk getInstance() {
        return InstanceHolder.instance;
    }

    public Result init(Context context, Bundle configArgs) {
        // A repeat init on a ready engine returns success without reading configArgs.
        if (isReady()) {
            MonitorLogger.logInfo("BytecpManager", "manager have been init.");
            return Result.SUCCESS;
        }

        // Throws IllegalArgumentException out of init, before any engine exists, when rtc_user_id
        // or device_id is empty.
        config = new FeatureFlags(configArgs);
        long ts = System.currentTimeMillis();
        EventTracker.reportInitSdkStart(ts, config.rtcAppId,
                PlayEngine.getSdkVersion(), config.roomId,
                config.rtcUserId, config.podId);
        engine = new PlayEngine(context);

        StatusResult result = engine.init(config.deviceId,
                config.rtcAppId, config.rtcApiHost, config.rtcMediaHost,
                config.rtcSignalHost, config.rtcUserId, config.boeEnv);

        // Any engine failure becomes code 1 carrying the engine's message.
        return result.isSuccess() ? Result.SUCCESS
                : new Result(1, result.getMessage());
    }

    StreamSession getEngine() {
        return engine;
    }

    public FeatureFlags getConfig() {
        return config;
    }

    public boolean isReady() {
        if (engine == null) {
            return false;
        }

        // Ready means READY or any enum constant declared after it.
        return engine.getState().compareTo(SessionState.READY) >= 0;
    }

    private CloudPlaySdk() { }

    public void destroy() {
        Logger2.info("BytecpManager", "destroy");
        EventTracker.reportBytecpSdkDestroy();
        if (engine != null) {
            engine.release();
        }

        engine = null;
    }

    private static class InstanceHolder {
        static CloudPlaySdk instance = new CloudPlaySdk();
    }
}
