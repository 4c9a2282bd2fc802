/*
 * Holds process-wide values in volatile static fields, so a write on one thread is seen by readers
 * on other threads without locking. It also declares the callback interfaces that AppLog's users
 * implement.
 */
package com.ss.android.common.applog;

import org.json.JSONObject;

/** The session key the signed-in user's requests carry; the A/B test mode and vids; AppLog's old hooks. */
public class AppLog {
    /**
     * Null until setSessionKey is called; getSessionKey returns whatever was set last, null
     * included.
     */
    private static volatile String sessionKey;

    /** 1 and 2: the vids below are merged into the A/B version sent (2 also into the impressions). */
    public static volatile int sMode;
    public static volatile String sNewVid;
    public static volatile String sOldVid;

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    /**
     * Each call receives the session time; the batch and terminate calls also get the session id
     * and a JSON payload.
     */
    public interface ILogSessionHook {
        void onLogSessionStart(long sessionTime);

        void onLogSessionBatchEvent(long sessionTime, String sessionId, JSONObject event);

        void onLogSessionTerminate(long sessionTime, String sessionId, JSONObject info);
    }

    public interface ConfigUpdateListener {
        void onRemoteConfigUpdate(boolean success);

        void onConfigUpdate();
    }

    public interface ConfigUpdateListenerEnhanced extends ConfigUpdateListener {
    }

    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    public interface LogRequestTraceCallback {
    }

    public interface ICustomInfo {
    }

    public interface FreeSpaceCollector {
    }
}
