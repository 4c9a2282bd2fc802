package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.RawCall;
import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Stand-in for TTNet's interceptor chain: runs a request through RetrofitUtils' interceptors,
 * the last one handing it to the client; with no interceptors the client's call is used as is.
 */
final class InterceptingClient implements Client {

    private final Client client;

    private final List<Interceptor> interceptors;

    InterceptingClient(Client client, List<Interceptor> interceptors) {
        this.client = client;
        this.interceptors = interceptors;
    }

    @Override
    public RawCall newCall(Request request) {
        if (interceptors.isEmpty()) {
            return client.newCall(request);
        }
        return new InterceptedCall(request);
    }

    private final class InterceptedCall implements RawCall {

        private final Request request;

        private volatile RawCall current;

        private volatile boolean canceled;

        InterceptedCall(Request request) {
            this.request = request;
        }

        @Override
        public RawResponse execute() throws IOException {
            return new Step(0, request).proceed(request);
        }

        @Override
        public void cancel() {
            canceled = true;
            RawCall call = current;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public String getUrl() {
            RawCall call = current;
            return call != null ? call.getUrl() : request.getUrl();
        }

        @Override
        public String getHost() {
            RawCall call = current;
            return call != null ? call.getHost() : HttpUrl.get(request.getUrl()).host();
        }

        private final class Step implements Interceptor.Chain {

            private final int index;

            private final Request request;

            Step(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse proceed(Request next) throws IOException {
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new Step(index + 1, next));
                }
                RawCall call = client.newCall(next);
                current = call;
                if (canceled) {
                    call.cancel();
                }
                return call.execute();
            }
        }
    }
}
