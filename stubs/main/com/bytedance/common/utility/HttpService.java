// Stand-in for the common utility SDK's plain HTTP service, over OkHttp: GET and POST returning the
// body, an unanswered or refused request as HttpException (code 0 when nothing was answered).
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpService {
    private static final HttpService INSTANCE = new HttpService();

    private final OkHttpClient client = new OkHttpClient();

    private HttpService() {
    }

    public static HttpService getInstance() {
        return INSTANCE;
    }

    /** extra: request options of the full SDK; none are read here. */
    public String get(String url, Map<String, String> headers, Object extra) throws HttpException {
        return execute(request(url, headers).get().build());
    }

    public String post(String url, byte[] data, Map<String, String> headers, Object extra) throws HttpException {
        String type = headers != null ? headers.get("Content-Type") : null;
        RequestBody body = RequestBody.create(type != null ? MediaType.parse(type) : null, data);
        return execute(request(url, headers).post(body).build());
    }

    /** A form post of the name and value pairs. */
    public String post(String url, List<Pair<String, String>> params) throws HttpException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Pair<String, String> param : params) {
                form.add(param.first, param.second);
            }
        }
        return execute(request(url, null).post(form.build()).build());
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private String execute(Request request) throws HttpException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message(), null);
            }
            return response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            throw new HttpException(0, e.getMessage(), e);
        }
    }
}
