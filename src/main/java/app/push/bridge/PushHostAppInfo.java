/*
 * Exposes the app id, version code and context of a PushConfig through HostAppInfo, reading the
 * config's fields on each call so later changes to them are seen.
 */
package app.push.bridge;

import android.content.Context;

import app.lib.message.host.HostAppInfo;
import app.sdk.push.PushConfig;

public class PushHostAppInfo implements HostAppInfo {
    private final PushConfig config;

    public PushHostAppInfo(PushConfig config) {
        this.config = config;
    }

    @Override
    public int getAid() {
        return this.config.aid;
    }

    @Override
    public int getVersionCode() {
        return this.config.versionCode;
    }

    @Override
    public Context getContext() {
        return this.config.context;
    }
}
