/*
 * Sends the account SDK's GET, form POST and multipart requests through the Retrofit-based
 * INetworkApi. Each entry point returns null for an empty URL, splits the URL into a host, which
 * is used to create the service, and a relative path. It then converts headers to client headers
 * and runs the call synchronously on the calling thread. GET and POST also arm a 10-second cancel
 * task on the main looper and disarm it once execute returns. Multipart goes through
 * postMultiPartInternal, which adds common parameters as text parts and arms no such task.
 */
package com.bytedance.bdoligame.account.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.RequestContext;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.OutputBody;
import com.bytedance.retrofit2.multipart.FilePart;
import com.bytedance.retrofit2.multipart.StringPart;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.http.HttpRequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import lib.account.sdk.net.http.impl.FormParam;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class NetworkRequests {
    static Response sendGet(final int apiVersion, String url,
                               final List<lib.account.sdk.net.http.Header> headers)
            throws Exception {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> commonParams = new LinkedHashMap<>();
        // parseUrl returns the host and the relative path; commonParams, handed to it empty, is
        // what later goes to the call as its common parameters.
        Pair<String, String> pair = UrlUtils.parseUrl(url, commonParams);
        String host = pair.first;
        String relativeUrl = pair.second;
        // A null service skips the request, and the method returns null.
        INetworkApi networkApi = RetrofitUtils.createService(host, INetworkApi.class);

        List<com.bytedance.retrofit2.client.Header> rawHeaders = new LinkedList<>();

        // Null header entries are skipped, and a null or empty list sends no extra headers.
        if (headers != null && !headers.isEmpty()) {
            for (lib.account.sdk.net.http.Header header : headers) {
                if (header != null) {
                    rawHeaders.add(new com.bytedance.retrofit2.client.Header(header.getName(), header.getValue()));
                }

            }
        }

        Response response = null;
        if (networkApi != null) {
            Call call = networkApi.doGet(true, apiVersion, relativeUrl, commonParams, rawHeaders, null);
            // A new Handler per request keeps its removeCallbacksAndMessages(null) from touching
            // the cancel tasks of other requests.
            Handler handler = new Handler(Looper.getMainLooper());
            // Cancel the call if it is still running after 10 seconds.
            handler.postDelayed(new CancelCallTask(call), 10000);
            response = call.execute();
            // Disarms the timer once execute returns, so a call that finished within 10 seconds is
            // not cancelled afterwards; this line is not reached if execute throws.
            handler.removeCallbacksAndMessages(null);
        }
        return response;
    }

    static Response sendPost(int apiVersion, String url,
                                List<FormParam> commandParams,
                                List<lib.account.sdk.net.http.Header> headers) throws Exception {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> commonParams = new LinkedHashMap<>();
        Pair<String, String> pair = UrlUtils.parseUrl(url, commonParams);
        String host = pair.first;
        String relativeUrl = pair.second;
        INetworkApi networkApi = RetrofitUtils.createService(host, INetworkApi.class);
        List<com.bytedance.retrofit2.client.Header> rawHeaders = new LinkedList<>();
        if (headers != null && headers.size() != 0) {
            for (lib.account.sdk.net.http.Header header : headers) {
                if (header != null) {
                    rawHeaders.add(new com.bytedance.retrofit2.client.Header(header.getName(), header.getValue()));
                }
            }
        }
        // Form fields go into an insertion-ordered map, so a repeated name keeps its first
        // position but takes the last value.
        Map<String, String> params = new LinkedHashMap<>();
        if (commandParams != null && !commandParams.isEmpty()) {
            for (FormParam commandParam : commandParams) {
                params.put(commandParam.getName(), commandParam.getValue());
            }
        }
        // The shared common parameters are added to the form body map, not to the URL parameter
        // map.
        NetworkParams.putCommonParams(params, true);
        Response response = null;
        if (networkApi != null) {
            RequestContext ttHttpRequest = new HttpRequestContext();
            // Connect and read timeouts of 10000 ms each apply alongside the separate 10-second
            // cancel task below.
            ttHttpRequest.connectTimeout = 10000;
            ttHttpRequest.readTimeout = 10000;
            Call call = networkApi.doPost(apiVersion, relativeUrl, commonParams, params, rawHeaders, ttHttpRequest);
            Handler handler = new Handler(Looper.getMainLooper());
            // Cancel the call if it is still running after 10 seconds.
            handler.postDelayed(new CancelPostTask(call), 10000);
            response = call.execute();
            handler.removeCallbacksAndMessages(null);
        }
        return response;
    }

    static Response<String> sendMultiPart(int apiVersion, String url,
                                             String keyName, String filePath,
                                             Map<String, String> commonParams, List<lib.account.sdk.net.http.Header> headers) throws Exception {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // String parameters become text parts first, in the map's order.
        Map<String, OutputBody> parts = new LinkedHashMap<>();
        if (commonParams != null && !commonParams.isEmpty()) {
            for (Map.Entry<String, String> ttHttpRequestParam : commonParams.entrySet()) {
                parts.put(ttHttpRequestParam.getKey(), new StringPart(ttHttpRequestParam.getValue()));
            }
        }
        // The file part is added last, and if keyName matches a string parameter it replaces that
        // part in its earlier position. A null headers list is passed on as a null array.
        parts.put(keyName, new FilePart(null, new File(filePath)));
        return postMultiPartInternal(apiVersion, url, parts, headers != null ? headers.toArray(new lib.account.sdk.net.http.Header[0]) : null);
    }

    private static Response<String> postMultiPartInternal(int apiVersion, String url,
                                                             Map<String, OutputBody> outParam,
                                                             lib.account.sdk.net.http.Header... headers) throws Exception {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // A separate map for URL parameters, distinct from the caller's commonParams, which have
        // already become parts.
        Map<String, String> commonParams = new LinkedHashMap<>();
        Pair<String, String> pair = UrlUtils.parseUrl(url, commonParams);
        String host = pair.first;
        String relativeUrl = pair.second;
        INetworkApi networkApi = RetrofitUtils.createService(host, INetworkApi.class);
        List<com.bytedance.retrofit2.client.Header> rawHeaders = new LinkedList<>();
        if (headers != null && headers.length != 0) {
            for (lib.account.sdk.net.http.Header header : headers) {
                rawHeaders.add(new com.bytedance.retrofit2.client.Header(header.getName(), header.getValue()));
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        // Common parameters are added to the caller's part map as text parts, replacing any part
        // with the same name.
        NetworkParams.putCommonParams(params, true);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> ttHttpRequestParam : params.entrySet()) {
                if (ttHttpRequestParam == null) {
                    continue;
                }
                outParam.put(ttHttpRequestParam.getKey(), new StringPart(ttHttpRequestParam.getValue()));
            }
        }
        Response<String> response = null;
        if (networkApi != null) {
            // No cancel task is armed here, so the 10-second cancel does not apply to this call.
            response = networkApi.postMultiPart(apiVersion, relativeUrl, commonParams, outParam, rawHeaders).execute();
        }
        return response;
    }
}
