// Stand-in for the account SDK's transport: HTTP over OkHttp to the account host
// (security.snssdk.com), or to the base URL in the system property "stub.server" when set.
package com.bytedance.sdk.account.impl;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttp {
    public static final String HOST = "security.snssdk.com";

    private static final OkHttpClient client = new OkHttpClient();

    public static String baseUrl() {
        String server = System.getProperty("stub.server");
        if (server != null && !server.isEmpty()) {
            return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        }
        return "https://" + HOST;
    }

    public static JSONObject get(String path) throws IOException, JSONException {
        return call(new Request.Builder().url(baseUrl() + path).get().build());
    }

    public static JSONObject post(String path, Map<String, String> form) throws IOException, JSONException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        return call(new Request.Builder().url(baseUrl() + path).post(body.build()).build());
    }

    private static JSONObject call(Request request) throws IOException, JSONException {
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return new JSONObject(text);
        }
    }
}
