/*
 * Logging contract for push code: tagged and untagged debug and error calls, tagged info, errors
 * with a throwable, and an enabled query.
 */
package app.push.log;

import app.sdk.push.PushLogBase;

public interface PushLogger extends PushLogBase {
    void logError(String tag, String msg, Throwable throwable);

      boolean isLogEnabled();

    void d(String msg);

    void d(String tag, String msg);

    void e(String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
