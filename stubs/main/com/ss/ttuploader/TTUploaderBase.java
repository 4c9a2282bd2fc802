// Stand-in for the TTUploader SDK (com.ss.ttuploader): the settings both uploaders share, and the
// upload itself. A file is posted with OkHttp to the upload host the IM upload token names (with
// the system property "stub.server" set, to that server, path unchanged), with the token as
// Authorization; the server answers {"uri": ...}. Progress and the outcome are reported the way the
// SDK does: 1 progress, 3 complete, 4 failed.
package com.ss.ttuploader;

import org.json.JSONObject;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class TTUploaderBase {
    private static OkHttpClient client;

    protected String domain;
    protected String authorization;
    protected String userKey;
    protected int fileRetryCount;
    protected int sliceRetryCount;
    protected int sliceSize;
    protected int socketNum;
    protected int sliceTimeout;
    protected String uploadCookie;
    protected int maxFailTime;
    protected int enableHttps;
    protected boolean openBoe;

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setFileRetryCount(int count) {
        fileRetryCount = count;
    }

    public void setSliceReTryCount(int count) {
        sliceRetryCount = count;
    }

    public void setSliceSize(int size) {
        sliceSize = size;
    }

    public void setSocketNum(int num) {
        socketNum = num;
    }

    public void setSliceTimeout(int timeout) {
        sliceTimeout = timeout;
    }

    public void setUploadCookie(String cookie) {
        uploadCookie = cookie;
    }

    public void setMaxFailTime(int seconds) {
        maxFailTime = seconds;
    }

    public void setEnableHttps(int enable) {
        enableHttps = enable;
    }

    public void setOpenBoe(boolean open) {
        openBoe = open;
    }

    /** Uploads the file on a worker thread; the answer is the uri the server stored it under. */
    protected void upload(final String path, final String kind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    notifyProgress(0);
                    Request request = new Request.Builder()
                            .url(toServer("https://" + domain + "/upload/" + kind))
                            .header("Authorization", authorization == null ? "" : authorization)
                            .header("X-Upload-Key", userKey == null ? "" : userKey)
                            .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    try (Response response = http().newCall(request).execute()) {
                        String body = response.body() != null ? response.body().string() : "";
                        if (!response.isSuccessful()) {
                            UploadEventManager.instance.add(kind + " upload " + response.code());
                            notifyFailed(response.code());
                            return;
                        }
                        notifyProgress(100);
                        notifyComplete(new JSONObject(body).getString("uri"));
                    }
                } catch (Exception e) {
                    UploadEventManager.instance.add(kind + " upload " + e);
                    notifyFailed(-1);
                }
            }
        }, "tt-uploader").start();
    }

    protected abstract void notifyProgress(int progress);

    protected abstract void notifyComplete(String uri);

    protected abstract void notifyFailed(long errorCode);

    private static String toServer(String url) {
        String server = System.getProperty("stub.server");
        HttpUrl target = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || target == null) {
            return url;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return target.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build().toString();
    }

    private static synchronized OkHttpClient http() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
