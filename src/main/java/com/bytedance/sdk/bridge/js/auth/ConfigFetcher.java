/*
 * Fetches a page's bridge permission config from a remote endpoint and hands the parsed AuthInfo
 * to the given callback. fetchConfig only starts the asynchronous call. ConfigResponseCallback
 * parses the reply using the two static helpers here, and the inherited put stores results in
 * AuthInfoCache's shared map.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.auth.common.BaseConfigFetcher;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 桥接支持配置化
 */
public class ConfigFetcher extends AuthInfoCache
{

    private static final String logTag = "b";

    /**
     * Called by the base fetcher with query parameters. Errors while building or enqueuing the
     * request are logged and reported with status 1, and on that path the callback is not invoked.
     */
    @Override
    protected void fetchConfig(Map<String, String> queries, BaseConfigFetcher.FetchCallback<String, AuthInfo> callback) {
        long startTimeMillis = System.currentTimeMillis();
        try {
            ConfigRequestApi configRequestApi = RetrofitUtils.createService("https://config-host.example", ConfigRequestApi.class);
            configRequestApi.getConfig(queries).enqueue(new ConfigResponseCallback(this, callback, startTimeMillis));
        } catch (Throwable e) {
            BridgeLogger.INSTANCE.logError(logTag, "config请求异常: " + e.getMessage());
            JSONObject metric = new JSONObject();
            JsonUtils.safePut(metric, "config_error_time_cost", System
                    .currentTimeMillis() - startTimeMillis);
            JSONObject category = new JSONObject();
            JsonUtils.safePut(category, "error_msg", "config请求异常: " + e.getMessage());
            BridgeMonitor.INSTANCE.reportStatus(1, "requestConfig", metric, category);
        }
    }

    /**
     * Success is judged by a message equal to "success", not by a status code; a null object gives
     * false.
     */
    static boolean isSuccess(JSONObject jsonObject) throws JSONException {
        return jsonObject != null && "success".equals(jsonObject.optString("message"));
    }

    /**
     * Appends, in order, each element whose string form is non-empty; for example ["a","",""b"]
     * adds "a" and "b". A null array or target list does nothing, and duplicates are kept.
     */
    static void addNonEmptyStrings(JSONArray array, List<String> target) {
        if (array != null && target != null) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                String item = array.optString(i);
                if (!StringUtils.isEmpty(item)) {
                    target.add(item);
                }
            }
        }
    }
}
