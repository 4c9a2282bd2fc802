/*
 * Turns the config reply into an AuthInfo for the fetch callback and reports timing to
 * BridgeMonitor. Each response or failure calls onConfigResult once. It passes an AuthInfo when
 * the body parses, the message is "success" and data is present, and null otherwise. Monitor
 * status codes are 0 for success, 3 for a response without usable data and 2 for a network
 * failure, each with the milliseconds since startTimeMillis.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;
import com.bytedance.sdk.bridge.auth.common.BaseConfigFetcher;
import com.bytedance.sdk.bridge.js.util.JsUtils;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseCallback implements Callback<String> {
    final ConfigFetcher fetcher;
    final BaseConfigFetcher.FetchCallback<String, AuthInfo> callback;
    /**
     * Taken when ConfigFetcher started the request, so reported times cover the whole round trip
     * from fetchConfig.
     */
    final long startTimeMillis;

    ConfigResponseCallback(ConfigFetcher fetcher,
                           BaseConfigFetcher.FetchCallback<String, AuthInfo> callback,
                           long startTimeMillis) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        // Stays false for an empty body, a parse error, a non-success message or missing data; all
        // of these fall through to the null result below.
        boolean success = false;
        if (!JsUtils.isEmpty(body)) {
            try {
                JSONObject obj = new JSONObject(body);
                if (ConfigFetcher.isSuccess(obj)) {
                    JSONObject dataObj = obj.optJSONObject("data");
                    if (dataObj != null) {
                        AuthInfo authInfo = new AuthInfo();
                        // Empty strings are dropped and a missing array leaves its list empty; for
                        // example data {"call":["a",""]} yields callList ["a"] and empty info and
                        // event lists.
                        ConfigFetcher.addNonEmptyStrings(dataObj.optJSONArray("call"), authInfo.callList);
                        ConfigFetcher.addNonEmptyStrings(dataObj.optJSONArray("info"), authInfo.infoList);
                        ConfigFetcher.addNonEmptyStrings(dataObj.optJSONArray("event"), authInfo.eventList);
                        callback.onConfigResult(authInfo);
                        // Keeps the failure branch below from also calling the callback.
                        success = true;

                        JSONObject metric = new JSONObject();
                        JsonUtils.safePut(metric, "config_success_time_cost", System
                                .currentTimeMillis() - startTimeMillis);
                        JSONObject category = new JSONObject();
                        JsonUtils.safePut(category, "error_msg", "config success");
                        BridgeMonitor.INSTANCE.reportStatus(0, "requestConfig", metric, category);
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

        }
        if (!success) {
            callback.onConfigResult(null);
            JSONObject metric = new JSONObject();
            JsonUtils.safePut(metric, "config_failure_time_cost", System
                    .currentTimeMillis() - startTimeMillis);
            JSONObject category = new JSONObject();
            JsonUtils.safePut(category, "error_msg", "config success empty");
            BridgeMonitor.INSTANCE.reportStatus(3, "requestConfig", metric, category);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // Network errors report status 2 with the throwable's message, which sets them apart from
        // the status 3 empty-data case.
        callback.onConfigResult(null);
        JSONObject metric = new JSONObject();
        JsonUtils.safePut(metric, "config_failure_time_cost", System.currentTimeMillis() - startTimeMillis);
        JSONObject category = new JSONObject();
        JsonUtils.safePut(category, "error_msg", "config_failure: " + throwable.getMessage());
        BridgeMonitor.INSTANCE.reportStatus(2, "requestConfig", metric, category);
    }
}
