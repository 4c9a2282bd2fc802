/*
 * Forwards the play SDK's MonitorLogger output to AppLogger level by level. Warning maps to warn,
 * exception maps to error with the throwable attached, and verbose messages are dropped.
 */
package com.bytedance.bdoligame.play;

import com.bytedance.xplay.common.monitor.MonitorLogger;

import app.core.base.log.AppLogger;

/**
 * LogDelegate is a log func for XPlay.
 */
class LogDelegate implements MonitorLogger.LogDelegate {

    final GameActivity activity;

    LogDelegate(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String tag, String msg) {
        AppLogger.error(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    /**
     * Verbose output is discarded rather than forwarded at any AppLogger level.
     */
    @Override
    public void verbose(String tag, String msg) {
    }

    @Override
    public void info(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    @Override
    public void warning(String tag, String msg) {
        AppLogger.warn(tag, msg);
    }

    @Override
    public void exception(String tag, String msg, Throwable e) {
        AppLogger.error(tag, msg, e);
    }
}
