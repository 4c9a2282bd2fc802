/*
 * Sends POST requests with a byte body through TTNet's client and turns each result into an OkHttp
 * Response for the caller's HttpCallback. request copies the headers on the calling thread, then
 * queues the send on one shared background thread, so requests run one after another in the order
 * queued. A TTNet HttpResponseException becomes a response with its status code and an empty body;
 * any other exception goes to onFailure instead.
 */
package com.bytedance.mpaas.im.base.network;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.BytesBody;
import com.bytedance.ttnet.TTNetInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the IM core's requests over the app's HTTP stack, one at a time on its own thread, and
 * hands back OkHttp responses. A status outside 2xx comes back as a response with that status.
 */
public final class ImHttpClient {
    private static final ImHttpClient INSTANCE = new ImHttpClient();

    /**
     * One worker thread, so a slow request delays every request queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImHttpClient() {
    }

    public static ImHttpClient getInstance() {
        return INSTANCE;
    }

    public void request(final String url, Map<String, String> headers, final String contentType, final byte[] data,
                        final HttpCallback callback) {
        // Copied here, before queueing, so later changes to the caller's map do not reach the
        // request; a null map throws on the caller's thread.
        final List<Header> headerList = new ArrayList<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            headerList.add(new Header(header.getKey(), header.getValue()));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Never sent; it exists only to be attached to the built Response, which OkHttp's
                // builder requires.
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
                Response response;
                try {
                    RawResponse raw = TTNetInit.getClient().newCall(new Request("POST", url, headerList,
                            new BytesBody(contentType, data), false, null)).execute();
                    response = toResponse(request, raw.getStatus(), raw.getReason(), contentType, raw.readBody());
                } catch (HttpResponseException e) {
                    // Example: a 404 thrown as HttpResponseException reaches onResponse as code
                    // 404 with an empty body.
                    response = toResponse(request, e.getStatusCode(), e.getMessage(), contentType, new byte[0]);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResponse(response);
            }
        });
    }

    /**
     * OkHttp's builder rejects a null message, so null becomes empty; the body is labelled with
     * the request's content type, or with no type when that is null.
     */
    private static Response toResponse(okhttp3.Request request, int code, String message, String contentType, byte[] body) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(message == null ? "" : message)
                .body(ResponseBody.create(contentType == null ? null : MediaType.parse(contentType), body))
                .build();
    }
}
