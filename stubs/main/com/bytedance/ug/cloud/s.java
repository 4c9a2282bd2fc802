// Stand-in for the UG cloud SDK's client builder (the name the app's code uses): the context, the
// host app's id, the reporting module's name and version and its environment.
package com.bytedance.ug.cloud;

import android.content.Context;

public final class s {
    Context context;
    long appId;
    String module;
    String version;
    int environment;

    s() {
    }

    public void a(Context value) {
        context = value;
    }

    public void a(long value) {
        appId = value;
    }

    public void a(String value) {
        module = value;
    }

    public void b(String value) {
        version = value;
    }

    public void a(int value) {
        environment = value;
    }

    /** The settings given so far, for u.a. */
    public s a() {
        return this;
    }
}
