/*
 * Static getters that look up the app info or tracker service on every call. They return 0 or null
 * when a service is absent, so callers must handle missing values.
 */
package com.bytedance.xplay.base;

import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

/**
 * The host app's identity as the socket channel needs it: app id and channel from the app info
 * service, device and user ids from the tracker service (the same values the host puts in
 * XplayConfig).
 */
public class AppInfo {

    private AppInfo() {
    }

    /**
     * 0 when the app id is missing or not a number.
     */
    public static int getAppId() {
        // The lookup is repeated on each call rather than kept in a field, so a service registered
        // later is still found.
        AppInfoProvider provider = ServiceManager.getService(AppInfoProvider.class);
        if (provider == null) {
            return 0;
        }
        try {
            // Example: an aid of "1128" gives 1128. A null, empty or non-numeric aid throws
            // NumberFormatException and so gives 0.
            return Integer.parseInt(provider.getAid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getChannel() {
        AppInfoProvider provider = ServiceManager.getService(AppInfoProvider.class);
        // Null either when the service is missing or when the provider itself returns null.
        return provider != null ? provider.getChannel() : null;
    }

    public static String getDeviceId() {
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        return tracker != null ? tracker.getDeviceId() : null;
    }

    public static String getUserId() {
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        return tracker != null ? tracker.getUserId() : null;
    }
}
