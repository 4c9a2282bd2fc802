// Stand-in for the account SDK's network interface: the host app sends the SDK's requests over
// its own HTTP layer and hands back the answers; getErrorCode maps a failure to an SDK error code.
package com.bytedance.sdk.account;

import android.content.Context;

import java.util.List;
import java.util.Map;

import lib.account.sdk.HttpHeader;
import lib.account.sdk.NetworkResponse;

public interface AccountNetwork {
    NetworkResponse executeGet(int maxLength, String url, List<HttpHeader> headers) throws Exception;

    NetworkResponse executePost(int maxLength, String url, Map<String, String> params,
                                List<HttpHeader> headers) throws Exception;

    NetworkResponse postFile(int maxLength, String url, Map<String, String> params, String keyName,
                             String filePath, List<HttpHeader> headers) throws Exception;

    int getErrorCode(Context context, Throwable e);
}
