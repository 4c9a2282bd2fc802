/*
 * Static helpers around AppLog2.addCommonParams, plus a volatile holder for the AppLogContext that
 * callers set.
 */
package com.ss.android.common.applog;

import com.bytedance.applog.AppLog2;

import app.log.base.context.AppLogContext;

/** Keeps the app description that the log SDK's requests are made for; adds the common parameters to URLs. */
public final class NetUtil {
    private static volatile AppLogContext appContext;

    private NetUtil() {
    }

    public static void setAppContext(AppLogContext context) {
        appContext = context;
    }

    public static String addCommonParams(String url, boolean postData) {
        return AppLog2.addCommonParams(url, postData);
    }

    /** The URL in the builder gets the common parameters. */
    public static void appendCommonParams(StringBuilder url, boolean postData) {
        String withParams = addCommonParams(url.toString(), postData);
        // The builder is emptied and refilled in place, so the caller's own builder ends up
        // holding the URL with the parameters.
        url.setLength(0);
        url.append(withParams);
    }
}
