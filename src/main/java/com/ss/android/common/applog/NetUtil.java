package com.ss.android.common.applog;

import app.log.base.context.AppLogContext;

/** Keeps the app description that the log SDK's requests are made for. */
public final class NetUtil {
    private static volatile AppLogContext appContext;

    private NetUtil() {
    }

    public static void setAppContext(AppLogContext context) {
        appContext = context;
    }
}
