package com.bytedance.router;

import android.content.Context;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the router SDK. A route such as "//detail/gameDetail" is opened through the
 * activity whose intent filter in the manifest takes the app's scheme with that host and path;
 * alias schemes are read as the app's scheme.
 */
public final class SmartRouter {
    static Context appContext;
    static String scheme = "";
    static final Set<String> aliases = new HashSet<>();

    private SmartRouter() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SmartRouter setScheme(String appScheme) {
        scheme = appScheme;
        return new SmartRouter();
    }

    public void addSchemeAlias(String[] schemes) {
        for (String alias : schemes) {
            aliases.add(alias);
        }
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return new RouteBuilder(context != null ? context : appContext, url);
    }

    /** The route's url as a Uri in the app's scheme. */
    static Uri toUri(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || aliases.contains(uri.getScheme())) {
            String rest = uri.getScheme() == null ? url : url.substring(uri.getScheme().length() + 1);
            uri = Uri.parse(scheme + ":" + rest);
        }
        return uri;
    }
}
