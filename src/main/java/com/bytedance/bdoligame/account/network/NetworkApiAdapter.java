/*
 * Carries out the account SDK's network calls: it converts SDK headers through AccountHostConfig,
 * sends the request with NetworkRequests and converts the reply back. Each execute method returns
 * null when NetworkRequests returns null, for example for an empty URL, and lets exceptions reach
 * the SDK.
 */
package com.bytedance.bdoligame.account.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Response;
import com.bytedance.sdk.account.AccountNetwork;
import lib.account.sdk.HttpHeader;
import lib.account.sdk.NetworkResponse;
import lib.account.sdk.net.http.impl.FormParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NetworkApiAdapter implements AccountNetwork {
    /**
     * Source of the header and response conversions; it is the same config object that created
     * this adapter.
     */
    final AccountHostConfig host;

    NetworkApiAdapter(AccountHostConfig host) {
        this.host = host;
    }

    @Override
    public NetworkResponse executeGet(int apiVersion, String url,
                                      @NonNull List<HttpHeader> headers) throws Exception {
        Response response = NetworkRequests.sendGet(apiVersion, url, host.toRequestHeaders(headers));

        return host.toLoginResponse(response);
    }

    @Override
    public NetworkResponse executePost(int apiVersion, String url,
                                       Map<String, String> commandParams,
                                       @NonNull List<HttpHeader> headers) throws Exception {
        List<FormParam> formParamList = new ArrayList<>();
        // Map entries become form parameters in the map's iteration order.
        for (Map.Entry<String, String> entry : commandParams.entrySet()) {
            formParamList.add(new FormParam(entry.getKey(), entry.getValue()));
        }
        Response response = NetworkRequests.sendPost(apiVersion, url, formParamList, host.toRequestHeaders(headers));

        return host.toLoginResponse(response);
    }

    @Override
    public NetworkResponse postFile(int apiVersion, String url,
                                    Map<String, String> commonParams, String keyName,
                                    String filePath,
                                    @NonNull List<HttpHeader> headers) throws Exception {
        // The file is sent under keyName, with commonParams as text parts beside it.
        Response<String> response = NetworkRequests.sendMultiPart(apiVersion, url, keyName, filePath, commonParams,
                host.toRequestHeaders(headers));
        return host.toLoginResponse(response);
    }

    @Override
    public int getErrorCode(Context context, Throwable e) {
        // Maps failures to SDK error codes: an HttpResponseException with status 503 gives -19,
        // any other status gives -16, and every other throwable, null included, gives 0.
        int errCode = 0;
        if (e instanceof HttpResponseException) {
            if (((HttpResponseException) e).getStatusCode() == 503) {
                errCode = -19;
            } else {
                errCode = -16;
            }
        }
        return errCode;
    }
}
