// Stand-in for the UG cloud SDK's entry (the name the app's code uses): a new client builder.
package com.bytedance.ug.cloud;

public final class g_2 {
    private g_2() {
    }

    public static s a() {
        return new s();
    }
}
