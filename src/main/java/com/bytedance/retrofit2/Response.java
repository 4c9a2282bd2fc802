/*
 * Pairs the client's RawResponse with the body that ServiceMethod converted from it. Status and
 * headers are read straight from the raw answer, so both views always agree.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.RawResponse;

import java.util.List;

/** A converted answer: the body in the service method's type, over the raw HTTP answer. */
public final class Response<T> {

    private final RawResponse rawResponse;

    private final T body;

    Response(RawResponse rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public RawResponse raw() {
        return rawResponse;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse.getStatus();
    }

    public boolean isSuccessful() {
        // Only 2xx counts: 200 and 299 pass, while 199, 304 and 404 fail.
        return rawResponse.getStatus() >= 200 && rawResponse.getStatus() < 300;
    }

    public List<Header> headers() {
        return rawResponse.getHeaders();
    }
}
