/*
 * Posts the header, wrapped under "header", as JSON to the settings address, and counts as a
 * success only when the answer holds a config object. Before it can run, the device must be
 * registered and a default network client must exist.
 */
package com.bytedance.applog.activator;

import com.bytedance.applog.AppLog2;
import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.network.RequestBuilder;
import com.bytedance.common.utility.NetworkClient;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * At launch (and when the user or app state changes) fetches the log settings for this device,
 * once the device is registered, and hands them to the header and the data observers.
 */
class LaunchTask extends BaseTask {
    /**
     * Waits of 5 s, 15 s, 1 min and 5 min after successive failures, with the last one repeating;
     * HeaderPostTask uses the same steps.
     */
    static final long[] RETRY_INTERVALS = {5_000L, 15_000L, 60_000L, 300_000L};

    private static final String SETTINGS_URL = "https://log.example/service/2/log_settings/";

    LaunchTask(EventDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected boolean runOnce() {
        HeaderBuilder headerBuilder = dispatcher.getHeaderProvider();
        NetworkClient client = NetworkClient.getDefault();
        JSONObject header = headerBuilder.getHeader();
        // No registration yet, no default client or no header counts as a failure, so the next try
        // follows the retry steps.
        if (headerBuilder.getRegisterStatus() == 0 || client == null || header == null) {
            return false;
        }
        try {
            String url = RequestBuilder.build(dispatcher.getContext(), header, new StringBuilder(SETTINGS_URL), true);
            JSONObject body = new JSONObject().put("header", header);
            JSONObject answer = new JSONObject(client.post(url, body.toString().getBytes(StandardCharsets.UTF_8),
                    false, "application/json; charset=utf-8", false));
            JSONObject config = answer.optJSONObject("config");
            if (config == null) {
                // An answer without a config object is a failure even though the request went
                // through.
                return false;
            }
            // The header takes the settings before the observers hear of them.
            headerBuilder.setLogSettings(config);
            AppLog2.dispatchRemoteConfig(true, config);
            return true;
        } catch (Exception e) {
            // Any exception, from the network or from parsing the answer, becomes a failure and so
            // a retry.
            return false;
        }
    }

    @Override
    protected boolean isRealtime() {
        return true;
    }

    @Override
    protected long[] getIntervals() {
        return RETRY_INTERVALS;
    }

    @Override
    protected long getTimeout() {
        // Six hours.
        return 6 * 3600_000L;
    }

    @Override
    protected String getName() {
        return "launch";
    }
}
