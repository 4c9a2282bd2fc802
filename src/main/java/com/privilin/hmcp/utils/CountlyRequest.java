/*
 * A Volley request that sends a prebuilt form string and returns the raw answer as text. The body
 * goes out exactly as given, so its values must already be URL-encoded. Caching is turned off in
 * the constructor so every batch reaches the server.
 */
package com.privilin.hmcp.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/** Posts a batch of Countly events as a form body ("app_key=...&events=[...]"); the answer is text. */
public class CountlyRequest extends Request<String> {
    private final String body;
    private final Response.Listener<String> listener;

    public CountlyRequest(int method, String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // Sent as UTF-8 to match the charset named in getBodyContentType.
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes as UTF-8 whatever charset the server declares.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on the main thread by default.
        listener.onResponse(response);
    }
}
