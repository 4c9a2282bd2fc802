package com.bytedance.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

/** Stand-in for the router SDK: one route with its parameters, turned into an Intent. */
public final class RouteBuilder {
    private final Context context;
    private final String url;
    private final Bundle extras = new Bundle();
    private int flags;

    RouteBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RouteBuilder withParam(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteBuilder withIntParam(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBuilder addFlags(int flag) {
        flags |= flag;
        return this;
    }

    /**
     * The route's activity with the query parameters and the given parameters as extras; null
     * when no activity takes the route.
     */
    public Intent buildIntent() {
        Uri uri = SmartRouter.toUri(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null) {
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        } else {
            Log.w("SmartRouter", "no activity for route " + url);
            return null;
        }
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        intent.putExtras(extras);
        intent.addFlags(flags);
        return intent;
    }

    public void open() {
        Intent intent = buildIntent();
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
