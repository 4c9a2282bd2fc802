// Stand-in for the push message library's app provider: the application context the push code runs
// with, set when push starts.
package com.ss.android.message;

import android.content.Context;

public final class AppProvider {
    private static volatile Context app;

    private AppProvider() {
    }

    public static void initApp(Context context) {
        if (context != null) {
            app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApp() {
        return app;
    }
}
