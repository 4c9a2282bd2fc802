// Stand-in for the UG cloud SDK's client factory (the name the app's code uses).
package com.bytedance.ug.cloud;

public final class u {
    private u() {
    }

    public static n a(s config) {
        return new n(config.appId, config.module, config.version, config.environment);
    }
}
