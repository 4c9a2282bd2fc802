// Stand-in for the account SDK's transport: every request goes through the AccountNetwork of the
// AccountConfig given to AccountSdk.init (the app's HTTP layer) to https://<config host><path>;
// the answer's body is the JSON reply. Each call also reports its outcome to the config's monitor.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.monitor.AccountMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.account.sdk.AccountConfig;
import lib.account.sdk.NetworkResponse;
import lib.account.sdk.api.AccountSdk;

import org.json.JSONObject;

public class AccountHttp {
    /** The answer's length is not limited. */
    private static final int MAX_LENGTH = Integer.MAX_VALUE;

    public static JSONObject get(String path) throws Exception {
        AccountConfig config = config();
        return reply(config, path, config.getNetwork().executeGet(MAX_LENGTH, url(config, path), new ArrayList<>()));
    }

    /** Posts the form; fields without a value are left out. */
    public static JSONObject post(String path, Map<String, String> form) throws Exception {
        AccountConfig config = config();
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) {
                params.put(e.getKey(), e.getValue());
            }
        }
        return reply(config, path, config.getNetwork().executePost(MAX_LENGTH, url(config, path), params, new ArrayList<>()));
    }

    /** Posts the form with the file at filePath as the part keyName. */
    public static JSONObject postFile(String path, Map<String, String> form, String keyName, String filePath) throws Exception {
        AccountConfig config = config();
        return reply(config, path, config.getNetwork().postFile(MAX_LENGTH, url(config, path), form, keyName, filePath, new ArrayList<>()));
    }

    /** The SDK error code for a failed request: the network's code, or -1 when it has none. */
    public static int errorCode(String path, Throwable e) {
        AccountConfig config = AccountSdk.getConfig();
        int code = config != null ? config.getNetwork().getErrorCode(config.getContext(), e) : 0;
        code = code != 0 ? code : -1;
        report(config, path, code);
        return code;
    }

    private static AccountConfig config() {
        AccountConfig config = AccountSdk.getConfig();
        if (config == null) {
            throw new IllegalStateException("AccountSdk.init has not run");
        }
        return config;
    }

    private static String url(AccountConfig config, String path) {
        return "https://" + config.getHost() + path;
    }

    private static JSONObject reply(AccountConfig config, String path, NetworkResponse response) throws Exception {
        if (response == null || response.getBody() == null) {
            throw new IOException("no answer from " + path);
        }
        JSONObject reply = new JSONObject(response.getBody());
        JSONObject data = reply.optJSONObject("data");
        report(config, path, "success".equals(reply.optString("message")) ? 0
                : data != null ? data.optInt("error_code", -1) : -1);
        return reply;
    }

    private static void report(AccountConfig config, String path, int errorCode) {
        AccountMonitor monitor = config != null ? config.getMonitor() : null;
        if (monitor != null) {
            int query = path.indexOf('?');
            monitor.onApiResult(query >= 0 ? path.substring(0, query) : path, errorCode);
        }
    }
}
