package com.ss.android.account.token;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.ss.android.token.TokenManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the token SDK's request interceptor: requests to the token hosts get the saved
 * session token header, and a token header in the answer is kept as the new one.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> tokenHeaders = TokenManager.isTokenHost(request.getUrl())
                ? TokenManager.getRequestHeaders(request.getUrl()) : new HashMap<>();
        if (!tokenHeaders.isEmpty()) {
            List<Header> headers = new ArrayList<>();
            for (Header header : request.getHeaders()) {
                if (!tokenHeaders.containsKey(header.getName())) {
                    headers.add(header);
                }
            }
            for (Map.Entry<String, String> entry : tokenHeaders.entrySet()) {
                headers.add(new Header(entry.getKey(), entry.getValue()));
            }
            request = new Request(request.getMethod(), request.getUrl(), headers, request.getBody(),
                    request.isAddCommonParams(), request.getExtraInfo());
        }
        RawResponse response = chain.proceed(request);
        if (response.getHeaders() != null) {
            for (Header header : response.getHeaders()) {
                if (TokenManager.TOKEN_HEADER.equalsIgnoreCase(header.getName())) {
                    TokenManager.onResponseToken(request.getUrl(), header.getValue());
                }
            }
        }
        return response;
    }
}
