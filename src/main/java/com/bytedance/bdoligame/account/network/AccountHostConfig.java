/*
 * Configures the account SDK for this app with a fixed host, always-true feature flags, and the
 * security, verifier, monitor, network and tracker objects the SDK asks for. Each getter builds a
 * fresh instance per call, so the getters share no state. The package-private helpers translate
 * between the SDK's header and response types and the client types used by NetworkApiAdapter.
 * toRequestHeaders runs on every outgoing request and toLoginResponse on every reply.
 */
package com.bytedance.bdoligame.account.network;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.bdoligame.account.security.AccountSecurityInitializer;
import com.bytedance.bdoligame.account.security.TuringVerifier;
import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.retrofit2.Response;
import com.bytedance.sdk.account.AccountNetwork;
import com.bytedance.sdk.account.m.b_2;
import com.bytedance.sdk.account.monitor.AccountMonitor;
import lib.account.sdk.AccountConfig;
import lib.account.sdk.HttpHeader;
import lib.account.sdk.NetworkResponse;
import lib.account.sdk.api.security.SecurityHandler;
import lib.account.sdk.api.verify.Verifier;
import lib.account.sdk.net.http.impl.BasicHeader;

import java.util.ArrayList;
import java.util.List;

public class AccountHostConfig implements AccountConfig {

    private Context context;

    public AccountHostConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getHost() {
        return "security.snssdk.com";
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public SecurityHandler getSecurityHandler() {
        return new AccountSecurityInitializer();
    }

    @Override
    public Verifier getVerifier() {
        return new TuringVerifier();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public AccountMonitor getMonitor() {
        return new AccountMonitorImpl();
    }

    @Override
    public AccountNetwork getNetwork() {
        return new NetworkApiAdapter(this);
    }

    @Override
    public b_2 getTrackerSync() {
        return new AccountTrackerSync();
    }

    @Nullable
    @Override
    public Context getContext() {
        // Hands out the application context, so the SDK does not hold on to an activity; returns
        // null when constructed with a null context.
        return context != null ? context.getApplicationContext() : null;
    }

    List<lib.account.sdk.net.http.Header> toRequestHeaders(List<HttpHeader> list) {
        List<lib.account.sdk.net.http.Header> headers = new ArrayList<>();
        // Null or empty input yields a list holding at most the debug header, and null entries are
        // dropped.
        if (list != null && !list.isEmpty()) {
            for (HttpHeader header : list) {
                if (header != null) {
                    headers.add(new BasicHeader(header.getName(), header.getValue()));
                }
            }
        }
        // Requests go to the test environment in debug builds.
        if (ApiConstants.debugMode) {
            headers.add(new BasicHeader("X-Use-Boe", "1"));
        }
        return headers;
    }

    NetworkResponse toLoginResponse(Response response) {
        if (response != null) {
            // Fallbacks used when the response carries no raw object: status -1 and an empty
            // string in the URL slot.
            int errCode = -1;
            String errCodeStr = "";
            if (response.raw() != null) {
                errCodeStr = response.raw().getUrl();
                errCode = response.raw().getStatus();
            }
            List<HttpHeader> headers = new ArrayList<>();
            List<com.bytedance.retrofit2.client.Header> list = response.headers();
            if (list != null && list.size() > 0) {
                for (com.bytedance.retrofit2.client.Header rawHeader : list) {
                    if (rawHeader != null) {
                        headers.add(new HttpHeader(rawHeader.getName(), rawHeader.getValue()));
                    }
                }
            }
            // The raw URL goes in the first slot and the HTTP status in the second, and headers
            // are copied in the order they arrived.
            return new NetworkResponse(errCodeStr, errCode, headers, (String) response.body());
        }
        // A null response, such as the one NetworkRequests returns for an empty URL, passes
        // through as null.
        return null;
    }
}
