/*
 * Implements the play SDK's network client on TTNet. Each URL passes through rewriteUrl and is
 * split into host and path. The request is then sent through a ServiceFactory-created service for
 * that host. GET and form POST use INetworkApi, while the byte-body POST uses IPlayApi with a
 * media type taken from the headers. Successful calls are converted by convertResponse. A thrown
 * call, or a missing response, becomes a Response with code -1 that carries the exception message
 * when there is one.
 */
package com.bytedance.bdoligame.play;

import android.util.Pair;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.HeaderUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.ServiceFactory;
import com.bytedance.xplay.common.api.AbsNetClient;

import app.core.base.log.AppLogger;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Net client that sends the play SDK's requests through TTNet.
 */
public class TTNetClient extends AbsNetClient {

    private String TAG = "GameTTNetClient";
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Copies url, status, body and reason from the retrofit response. Headers go into a map, so
     * when a name repeats, only its last value is kept.
     */
    private Response<String> convertResponse(com.bytedance.retrofit2.Response<String> response) {
        Response<String> res = new Response<>();
        res.url = response.raw().getUrl();
        res.code = response.code();
        res.data = response.body();
        res.message = response.raw().getReason();
        Map<String, String> headerMap = new HashMap<>();
        List<Header> headers = response.raw().getHeaders();
        for (Header header : headers) {
            headerMap.put(header.getName(), header.getValue());
            // X-Tt-Logid is stored a second time under a lower-case key, so a lookup by either
            // spelling finds it.
            if ("X-Tt-Logid".equals(header.getName())) {
                headerMap.put("x-tt-logid", header.getValue());
            }
        }
        res.responseHeaders = headerMap;
        return res;
    }

    @Override
    public Response<String> get(String url, Map<String, String> headerMap, ReqContext reqContext) throws IOException {
        // An empty url returns null rather than a code -1 Response, so callers must handle both
        // outcomes.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        url = rewriteUrl(url);
        Map<String, String> urlParamMap = new LinkedHashMap<>();
        // urlParamMap is filled by parseUrl and passed to doGet as the query parameters.
        // LinkedHashMap keeps them in their original order.
        Pair<String, String> realUrlPair = UrlUtils.parseUrl(url, urlParamMap);
        String hostUrl = realUrlPair.first;
        String path = realUrlPair.second;
        INetworkApi networkApi = ServiceFactory.create(hostUrl, INetworkApi.class);
        List<Header> headerList = new LinkedList<>();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> value : headerMap.entrySet()) {
                // Entries with a null key or value are skipped, because a Header needs both.
                if (value.getKey() == null || value.getValue() == null) {
                    continue;
                }
                Header header = new Header(value.getKey(), value.getValue());
                headerList.add(header);
            }
        }

        String exception = null;
        com.bytedance.retrofit2.Response<String> response = null;
        // If ServiceFactory returns null, no call is made and the method ends in the code -1
        // result with no message.
        if (networkApi != null) {
            com.bytedance.retrofit2.Call<String> call =
                    networkApi.doGet(true, Integer.MAX_VALUE, path, urlParamMap, headerList, reqContext);
            try {
                response = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e.getMessage();
            }
        }
        // Code -1 marks a failed call. message is set only when the exception had one, so an
        // exception whose getMessage is null leaves message unset.
        if (response == null) {
            Response<String> res = new Response<>();
            res.code = -1;
            if (exception != null) {
                res.message = exception;
            }
            return res;
        }
        return convertResponse(response);
    }

    @Override
    public Response<String> post(String url, Map<String, String> headerMap, Map<String, String> bodyMap,
                                 ReqContext reqContext) throws IOException {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        url = rewriteUrl(url);
        Pair<String, String> realUrlPair = UrlUtils.parseUrl(url, null);
        String hostUrl = realUrlPair.first;
        String path = realUrlPair.second;
        INetworkApi networkApi = ServiceFactory.create(hostUrl, INetworkApi.class);
        // Form fields are carried as Header name/value pairs in bodyList. Entries with a null key
        // or value are dropped, as in get.
        List<Header> bodyList = new LinkedList<>();
        if (bodyMap != null && !bodyMap.isEmpty()) {
            for (Map.Entry<String, String> value : bodyMap.entrySet()) {
                if (value.getKey() == null || value.getValue() == null) {
                    continue;
                }
                bodyList.add(new Header(value.getKey(), value.getValue()));
            }
        }
        HeaderUtils.addCommonHeaders(headerMap, true);

        String exception = null;
        com.bytedance.retrofit2.Response<String> response = null;
        if (networkApi != null) {
            com.bytedance.retrofit2.Call<String> call =
                    networkApi.doPost(Integer.MAX_VALUE, path, null, headerMap, bodyList, reqContext);
            try {
                response = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e.getMessage();
            }
        }
        // Uses the same failure mapping as get: code -1, with a message only when the exception
        // carried one.
        if (response == null) {
            Response<String> res = new Response<>();
            res.code = -1;
            if (exception != null) {
                res.message = exception;
            }
            return res;
        }
        return convertResponse(response);
    }

    // In debug mode, requests to the play host are redirected to the test host.
    private String rewriteUrl(String url) {
        AppLogger.info(TAG, "origin url: " + url);

        HttpUrl httpUrl = HttpUrl.parse(url);
        // The url comes back unchanged when HttpUrl.parse returns null, when it lacks the play
        // host, or when debugMode is off.
        if (httpUrl == null || !url.contains("play.service.example")) {
            return url;
        }
        if (!ApiConstants.debugMode) {
            return url;
        }
        // Only the host changes. Scheme, path, query and the effective port are kept, so an https
        // url on port 443 stays on 443.
        HttpUrl.Builder urlOp = httpUrl.newBuilder();
        urlOp.host("test.service.example");
        urlOp.port(httpUrl.port());

        HttpUrl newUrl = urlOp.build();
        AppLogger.info(TAG, "new url: " + newUrl.toString());
        return newUrl.toString();
    }

    @Override
    public Response<String> post(String url, byte[] body, Map<String, String> headerMap, ReqContext reqContext)
            throws IOException {
        // content-type is taken out of the caller's map and used for the body via MediaType.parse,
        // so it is not also sent in the header list.
        String mediaType = headerMap.remove("content-type");
        // Because remove changes the map passed in, the caller's headerMap no longer has its
        // content-type entry after this call.
        url = rewriteUrl(url);
        // After rewriting, this one test init-param url is switched from http to https. Any other
        // url is left as is.
        if ("http://test.service.example/cloud/get_init_param".equals(url)) {
            url = "https://test.service.example/cloud/get_init_param";
        }

        Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
        List<Header> headerList = new ArrayList<>();
        // Unlike get, entries are copied without a null check, so every remaining header is sent.
        for (Map.Entry<String, String> entry : entrySet) {
            headerList.add(new Header(entry.getKey(), entry.getValue()));
        }

        Pair<String, String> realUrlPair = UrlUtils.parseUrl(url, null);
        String hostUrl = realUrlPair.first;
        String path = realUrlPair.second;

        // The body bytes are wrapped with the media type parsed from the removed content-type
        // value.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), body);
        IPlayApi playApi = ServiceFactory.create(hostUrl, IPlayApi.class);
        try {
            return convertResponse(playApi.doPost(path, requestBody, headerList).execute());
        } catch (Exception e) {
            e.printStackTrace();
            String exception = e.getMessage();
            Response<String> res = new Response<>();
            res.code = -1;
            if (exception != null) {
                res.message = exception;
            }
            return res;
        }
    }

}
