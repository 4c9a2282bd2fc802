package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.RequestContext;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.RawCall;
import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.d.g_2;
import com.bytedance.retrofit2.mime.OutputBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for TTNet's HTTP stack, over OkHttp: adds the common parameters when the request asks,
 * fails with NetworkUnavailableException without a network and with HttpResponseException on a
 * status outside 2xx. With the system property "stub.server" (the stand-in server's base URL)
 * set, every request goes to that server, path and query unchanged. A RequestContext given as the
 * request's extra info sets that request's connect and read timeouts.
 */
public final class OkClient implements Client {

    private final OkHttpClient okHttpClient = new OkHttpClient();

    volatile Context context;

    @Override
    public RawCall newCall(Request request) {
        HttpUrl url = HttpUrl.get(request.getUrl());
        if (request.isAddCommonParams()) {
            Map<String, String> params = new LinkedHashMap<>();
            NetworkParams.putCommonParams(params, true);
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (url.queryParameter(param.getKey()) == null) {
                    builder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            url = builder.build();
        }
        String server = System.getProperty("stub.server");
        HttpUrl target = url;
        if (server != null && !server.isEmpty()) {
            HttpUrl serverUrl = HttpUrl.get(server);
            target = url.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(target);
        for (Header header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        if ("POST".equals(request.getMethod())) {
            builder.post(toRequestBody(request.getBody()));
        }
        return new OkRawCall(clientFor(request.getExtraInfo()).newCall(builder.build()), url);
    }

    private OkHttpClient clientFor(Object extraInfo) {
        if (!(extraInfo instanceof RequestContext)) {
            return okHttpClient;
        }
        RequestContext requestContext = (RequestContext) extraInfo;
        if (requestContext.connectTimeout <= 0 && requestContext.readTimeout <= 0) {
            return okHttpClient;
        }
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        if (requestContext.connectTimeout > 0) {
            builder.connectTimeout(requestContext.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (requestContext.readTimeout > 0) {
            builder.readTimeout(requestContext.readTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private static RequestBody toRequestBody(OutputBody body) {
        if (body == null) {
            return RequestBody.create(null, new byte[0]);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            body.writeTo(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String type = body.mimeType();
        return RequestBody.create(type == null || type.isEmpty() ? null : MediaType.parse(type), bytes.toByteArray());
    }

    private final class OkRawCall implements RawCall {

        private final okhttp3.Call call;

        private final HttpUrl url;

        OkRawCall(okhttp3.Call call, HttpUrl url) {
            this.call = call;
            this.url = url;
        }

        @Override
        public RawResponse execute() throws IOException {
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                throw new NetworkUnavailableException();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpResponseException(response.code(), response.message());
                }
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                }
                byte[] data = response.body().bytes();
                MediaType type = response.body().contentType();
                return new RawResponse(url.toString(), response.code(), response.message(), headers,
                        new g_2() {
                            @Override
                            public String mimeType() {
                                return type == null ? null : type.toString();
                            }

                            @Override
                            public long length() {
                                return data.length;
                            }

                            @Override
                            public InputStream in() {
                                return new ByteArrayInputStream(data);
                            }
                        });
            }
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public String getUrl() {
            return url.toString();
        }

        @Override
        public String getHost() {
            return url.host();
        }
    }
}
