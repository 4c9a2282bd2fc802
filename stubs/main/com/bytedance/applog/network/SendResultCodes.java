// Stand-in for the AppLog SDK's sender: posts a body through the process's HTTP client
// (NetworkClient), keeps the server's time sync, and turns the outcome into a code: 200 when the server took it, the HTTP status
// when it refused it, 0 when it could not be sent.
package com.bytedance.applog.network;

import com.bytedance.applog.collector.AppConfig;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class SendResultCodes {
    private static final String JSON = "application/json; charset=utf-8";

    private SendResultCodes() {
    }

    /** Tries each URL in turn until one takes the body. */
    /** The server's clock as its last answer gave it ("time_sync"), or null before any. */
    public static volatile JSONObject timeSync;

    public static int send(String[] urls, byte[] data, AppConfig config) {
        int code = 0;
        for (String url : urls) {
            code = post(url, data);
            if (code == 200 || isBusy(code)) {
                break;
            }
        }
        return code;
    }

    /** Posts the header to url; true when the server took it. */
    public static boolean send(String url, JSONObject header) {
        return post(url, header.toString().getBytes(StandardCharsets.UTF_8)) == 200;
    }

    /** The server asks the client to wait before sending again. */
    public static boolean isBusy(int code) {
        return code == 503 || code == 429;
    }

    private static int post(String url, byte[] data) {
        NetworkClient client = NetworkClient.getDefault();
        if (client == null) {
            return 0;
        }
        try {
            String answer = client.post(url, data, false, JSON, false);
            JSONObject json = new JSONObject(answer);
            JSONObject sync = json.optJSONObject("time_sync");
            if (sync != null) {
                timeSync = sync;
            }
            return "success".equals(json.optString("message")) ? 200 : 0;
        } catch (HttpResponseException e) {
            return e.getStatusCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
