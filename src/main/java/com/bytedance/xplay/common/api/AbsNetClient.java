/*
 * Gives INetClient implementations ready-made GET, form POST and JSON POST helpers on top of the
 * abstract get and post methods. Each helper builds a ReqContext that asks for common params and
 * the x-tt-logid response header. The Async variants wrap the blocking call in a Task that runs on
 * the ThreadPools executor and hands the Response to the callback through AsyncTask's
 * onPostExecute. Any exception thrown in the background becomes a Response with code EXCEPTION.
 */
package com.bytedance.xplay.common.api;

import android.os.AsyncTask;

import com.bytedance.xplay.common.manager.ThreadPools;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.util.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsNetClient implements INetClient {


    private static final String TAG = "AbsNetClient";

    /**
     * Gzips the bytes in memory. Closing the gzip stream before reading the buffer writes the gzip
     * trailer, and nulling it afterwards stops finally from closing it twice.
     */
    private static byte[] compressData(byte[] data) throws IOException {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream(data.length);
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            gzip = null;
            return out.toByteArray();
        } finally {
            if (gzip != null)
                gzip.close();
        }
    }

    /**
     * 请求结果验证
     *
     * @param result 待验证结果
     * @return true: 合法  false:非法
     */
    public static boolean isResponseValid(Response<String> result) {
        // Checks run in order, so a null response, an EXCEPTION code or missing data each log
        // their own reason. A response that passes all three is valid only with code 200; for
        // example, a 404 that has a body returns false without logging.
        if (result == null) {
            MonitorLogger.logError(TAG, "response is null");
            return false;
        }
        if (result.code == Response.EXCEPTION) {
            MonitorLogger.logError(TAG, "response exception: " + result.message);
            return false;
        }
        if (result.data == null) {
            MonitorLogger.logError(TAG, "response data is null");
            return false;
        }
        return result.code == Response.HTTP_OK;
    }

    /**
     * Copies entries into a JSONObject. A JSONException, for example from a null key, stops the
     * loop, and only the entries put so far are serialized.
     */
    private static String mapToJson(Map<String, Object> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignore) {
        }
        return object.toString();
    }

    public Response<String> get(String url) throws IOException {
        ReqContext context = new ReqContext();
        context.addCommonParams = true;
        context.needResponseHeaderKeys = Arrays.asList("x-tt-logid");
        // The params map is empty, so any query comes from the url itself and the common params.
        return get(url, new HashMap<String, String>(), context);
    }

    public Call getAsync(final String url, CallBack<String> callBack) {
        return new Task<String>(callBack).execute(new Runnable<String>() {
            @Override
            public Response<String> run() throws IOException {
                return get(url);
            }
        });
    }

    public Response<String> post(String url, byte[] data, boolean gzip, String contentType, ReqContext context) throws IOException {
        Map<String, String> headers = new HashMap<String, String>();
        // With no context given, a fresh one only requests x-tt-logid and does not add common
        // params.
        if (context == null) {
            context = new ReqContext();
            context.needResponseHeaderKeys = Arrays.asList("x-tt-logid");
        }
        if (gzip) {
            try {
                byte[] tmpData = compressData(data);
                data = tmpData;
                headers.put("content-encoding", "gzip");
                // Records on the context that the body sent is compressed.
                context.hasUseGzip = true;
            } catch (Exception e) {
                // A compression failure surfaces as an unchecked RuntimeException rather than an
                // IOException; Task.doInBackground still catches it as an Exception.
                throw new RuntimeException(e.getMessage());
            }
        }
        if (contentType != null && !contentType.isEmpty()) {
            headers.put("content-type", contentType);
        }
        return post(url, data, headers, context);
    }

    public Response<String> postForm(String url, Map<String, String> params) throws IOException {
        Preconditions.requireNonNull(url);
        ReqContext context = new ReqContext();
        context.addCommonParams = true;
        context.needResponseHeaderKeys = Arrays.asList("x-tt-logid");
        return post(url, params, new HashMap<String, String>(), context);
    }

    public Call postFormAsync(final String url, final Map<String, String> form, CallBack<String> callBack) {
        return new Task<String>(callBack).execute(new Runnable<String>() {
            @Override
            public Response<String> run() throws IOException {
                return postForm(url, form);
            }
        });
    }


    public Response<String> postJson(String url, Map<String, Object> json) throws IOException {
        String postDataStr = mapToJson(json);
        ReqContext context = new ReqContext();
        context.addCommonParams = true;
        context.needResponseHeaderKeys = Arrays.asList("x-tt-logid");
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android, and the
        // body is sent without gzip.
        return post(url, postDataStr.getBytes(), false, "application/json;charset=utf-8", context);
    }

    public Call postJsonAsync(final String url, final Map<String, Object> json, CallBack<String> callBack) {
        return new Task<String>(callBack).execute(new Runnable<String>() {
            @Override
            public Response<String> run() throws IOException {
                return postJson(url, json);
            }
        });
    }

    /**
     * 异步调用
     */
    static final class Task<R> extends AsyncTask<Void, Void, Response<R>> implements INetClient.Call {
        CallBack<R> callBack;
        Runnable<R> runnable;

        public Task(CallBack<R> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void cancel() {
            // Interrupts the background run and drops the callback, so onPostExecute delivers
            // nothing.
            super.cancel(true);
            this.callBack = null;
        }

        public Call execute(Runnable<R> runnable) {
            this.runnable = runnable;
            // Runs on the executor supplied by ThreadPools instead of AsyncTask's default serial
            // executor.
            executeOnExecutor(ThreadPools.getInstance().getExecutor());
            return this;
        }

        @Override
        public boolean isCancel() {
            return super.isCancelled();
        }

        @Override
        public boolean isFinished() {
            return getStatus() == Status.FINISHED;
        }

        @Override
        protected Response<R> doInBackground(Void... voids) {
            try {
                // The runnable is set only in execute, so a Task must be started through execute.
                return runnable.run();
            } catch (Exception e) {
                Response<R> response = new Response<R>();
                response.code = Response.EXCEPTION;
                response.message = e.getMessage();
                return response;
            }
        }

        @Override
        protected void onPostExecute(Response<R> response) {
            // The callback is cleared after delivery, so each Task calls onResponse at most once.
            if (callBack == null || isCancelled()) return;
            try {
                callBack.onResponse(response);
            } finally {
                callBack = null;
            }
        }
    }

    /**
     * Unlike java.lang.Runnable, it returns a Response and may throw IOException.
     */
    private interface Runnable<R> {
        Response<R> run() throws IOException;
    }

}
