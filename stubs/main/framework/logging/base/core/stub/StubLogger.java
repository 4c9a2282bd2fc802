// Stand-in for the logging framework's notice that an old AppLog call is no longer supported.
package framework.logging.base.core.stub;

import android.util.Log;

public final class StubLogger {
    private StubLogger() {
    }

    public static void logUnsupported(String method) {
        Log.w("AppLog", method + " is not supported");
    }
}
