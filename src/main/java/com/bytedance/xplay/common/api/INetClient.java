/*
 * Defines the HTTP client contract: a blocking get and two post overloads that return a Response
 * carrying the code, message, data and selected headers. ReqContext tunes each request, and
 * CallBack and Call serve asynchronous use.
 */
package com.bytedance.xplay.common.api;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INetClient {
    /**
     * 上传 & 下载请求的响应结果（统一接口）
     */
    public static class Response<D> {
        public static final int HTTP_OK = 200;
        /**
         * Marks a request that failed with an exception rather than with an HTTP status.
         */
        public static final int EXCEPTION = -1;
        /**
         * A single static instance; callers in this code set its message before using it.
         */
        public static final Response<String> EXCEPTION_RESPONSE = new Response<>(EXCEPTION);
        public int code;
        public String message;
        public String url;
        public D data;
        public Map<String, String> responseHeaders;

        public Response() {
        }

        public Response(int code) {
            this.code = code;
        }
    }

    public static class ReqContext {
        public boolean addCommonParams;
        public boolean hasUseGzip;
        /**
         * Names of the response headers to copy into responseHeaders, such as x-tt-logid.
         */
        public List<String> needResponseHeaderKeys;
    }

    /**
     * 异步调用
     */
    public static interface CallBack<DATA> {
        void onResponse(Response<DATA> result);
    }

    /**
     * 异步调用
     */
    public static interface Call {
        void cancel();

        boolean isCancel();

        boolean isFinished();
    }

    /**
     * get
     */
    Response<String> get(String url, Map<String, String> params, ReqContext context) throws IOException;


    Response<String> post(String url, Map<String, String> form, Map<String, String> header, ReqContext context) throws IOException;


    /**
     * post
     */
    Response<String> post(String url, byte[] data, Map<String, String> header, ReqContext context) throws IOException;
}
