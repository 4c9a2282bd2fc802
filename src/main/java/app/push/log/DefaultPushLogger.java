/*
 * Default PushLogger that passes each call unchanged to the matching static Logger2 method, so
 * output and the enabled switch follow Logger2.
 */
package app.push.log;

import app.sdk.push.utils.Logger2;

public class DefaultPushLogger implements PushLogger {

    @Override
    public void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Logger2.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }

    /**
     * The throwable form maps to Logger2.error, not Logger2.e.
     */
    @Override
    public void logError(String tag, String msg, Throwable throwable) {
        Logger2.error(tag, msg, throwable);
    }

    @Override
    public boolean isLogEnabled() {
        return Logger2.isLogEnabled();
    }

    @Override
    public void d(String msg) {
        Logger2.d(msg);
    }

    @Override
    public void e(String msg) {
        Logger2.e(msg);
    }
}
