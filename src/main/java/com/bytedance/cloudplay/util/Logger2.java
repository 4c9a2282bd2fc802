/*
 * Static logging helpers. Each one wraps the tag and message in a fixed bracketed format and
 * passes them to MonitorLogger at the matching level.
 */
package com.bytedance.cloudplay.util;

import com.bytedance.xplay.common.monitor.MonitorLogger;

public final class Logger2 {
    public static void debug(String tag, String message) {
        // For example, tag "SensorController" becomes "[BYTE_CP:SensorController]" and message
        // "close all sensor." becomes "[DEBUG], msg:[close all sensor.]".
        tag = String.format("[%s:%s]", "BYTE_CP", tag);
        message = String.format("[%s], msg:[%s]", "DEBUG", message);
        MonitorLogger.logDebug(tag, message);
    }

    /**
     * warn, error and info differ from debug only in the level label and the MonitorLogger method
     * they call.
     */
    public static void warn(String tag, String message) {
        tag = String.format("[%s:%s]", "BYTE_CP", tag);
        message = String.format("[%s], msg:[%s]", "WARN", message);
        MonitorLogger.logWarning(tag, message);
    }

    public static void error(String tag, String message) {
        tag = String.format("[%s:%s]", "BYTE_CP", tag);
        message = String.format("[%s], msg:[%s]", "ERROR", message);
        MonitorLogger.logError(tag, message);
    }

    public static void info(String tag, String message) {
        tag = String.format("[%s:%s]", "BYTE_CP", tag);
        message = String.format("[%s], msg:[%s]", "INFO", message);
        MonitorLogger.logInfo(tag, message);
    }
}
