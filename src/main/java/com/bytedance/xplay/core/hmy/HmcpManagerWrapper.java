/*
 * Sets up the Privilin SDK once per attempt and creates play views. `init` parses the
 * "core_params" JSON into `HmParams`, starts a token update, and then calls `HmcpManager.init`
 * with the same key, timestamp, rand and token. The `initing` flag and `callback` are
 * package-visible. `InitListener` clears `initing`, calls the callback on the SDK result and nulls
 * it, so the callback fires at most once per attempt.
 */
package com.bytedance.xplay.core.hmy;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.api.InitCallBack;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.manager.PlatformWrapper;
import com.bytedance.xplay.core.hmy.model.HmParams;
import com.privilin.hmcp.HmcpManager;

public class HmcpManagerWrapper implements PlatformWrapper {
    private Context context;
    private HmcpManager manager;

    /**
     * Clears only the context and callback. `initing` and the manager are left as they are.
     */
    @Override
    public void destroy() {
        context = null;
        callback = null;
    }

    public HmcpManagerWrapper() {
        manager = HmcpManager.getInstance();
    }


    @Override
    public void init(Context context, Bundle extra, InitCallBack callback) {
        // A second call while an attempt is running is logged and dropped, and its callback is
        // never invoked.
        if (initing) {
            MonitorLogger.logInfo("HmcpManagerWrapper", "manager initing.");
            return;
        }
        initing = true;
        this.callback = callback;
        // The application context is stored and also reassigned to the parameter, so the SDK init
        // below gets it rather than an Activity.
        this.context = context = context.getApplicationContext();
        IJsonConverter converter = ComponentProvider.getInstance().getConverter();
        if (converter == null) {
            MonitorLogger.logInfo("HmcpManagerWrapper", "Json Converter is null");
            return;
        }
        // "core_params" must be a JSON string that the converter maps onto `HmParams`.
        // "expire_time" falls back to 0 when absent, as `Bundle.getLong` does.
        HmParams params = converter.fromJson(extra.getString("core_params"), HmParams.class);
        long expire_time = extra.getLong("expire_time");
        String channelId = params.getChannelId();
        final String accessKeyId = params.getAccessKeyId();
        final long timestamp = params.getAccessTimestamp();
        // Derived from the access timestamp: a timestamp of 42 gives "rand_42". The same value
        // goes to both `updateToken` and `init`.
        final String rand = "rand_" + timestamp;
        final String token = params.getAccessToken();
        // The token update's result is only logged and reported by `UpdateTokenListener`. `init`
        // below is not made to wait for it.
        HmcpManager.getInstance().updateToken(token, timestamp, expire_time, rand, new UpdateTokenListener(this));

        Bundle args = new Bundle();
        args.putString(HmcpManager.ACCESS_KEY_ID, accessKeyId);
        args.putString(HmcpManager.CHANNEL_ID, channelId);
        args.putLong(HmcpManager.ACCESS_EXPIRY_INTERVAL, expire_time);
        args.putLong(HmcpManager.ACCESS_TIMESTAMP, timestamp);
        args.putString(HmcpManager.ACCESS_RAND, rand);
        args.putString(HmcpManager.ACCESS_TOKEN, token);
        // The outcome arrives at `InitListener`, which resets `initing` and invokes the stored
        // callback.
        manager.init(args, context, new InitListener(this));
    }

    @Override
    public IPlayView createPlayView(Context context) {
        return new HmcpPlayView(context);
    }


    /**
     * Package-private so `InitListener` can reset it after the SDK reports.
     */
    boolean initing;
    InitCallBack callback;
}
