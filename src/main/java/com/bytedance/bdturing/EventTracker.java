/*
 * Each static method writes one info line under a single tag: a fixed phrase followed by its
 * arguments, separated by spaces. Nothing is stored, counted or sent from here.
 */
package com.bytedance.bdturing;

/**
 * Logs the verification's steps through BdTuringLogger.
 */
public class EventTracker {

    private static final String TAG = "BdTuringEvent";

    public static void init(VerifyConfig config) {
        // config must not be null. Only its app id is written, and a null id prints as null.
        BdTuringLogger.logInfo(TAG, "init appId=" + config.getAppId());
    }

    public static void reportInitDuration(long duration) {
        BdTuringLogger.logInfo(TAG, "init duration " + duration);
    }

    public static void reportVerifyStart(String appId, String appVersion, String channel) {
        BdTuringLogger.logInfo(TAG, "verify start " + appId + " " + appVersion + " " + channel);
    }

    /**
     * Example: type 2 and sdkInt 19 produce the line system version too low 2 19.
     */
    public static void reportSystemVersionTooLow(int type, int sdkInt) {
        BdTuringLogger.logInfo(TAG, "system version too low " + type + " " + sdkInt);
    }

    public static void reportDialogCreateStart() {
        BdTuringLogger.logInfo(TAG, "dialog create start");
    }

    public static void reportDialogShown(int type) {
        BdTuringLogger.logInfo(TAG, "dialog shown " + type);
    }

    public static void reportCancel(int type) {
        BdTuringLogger.logInfo(TAG, "cancel " + type);
    }
}
