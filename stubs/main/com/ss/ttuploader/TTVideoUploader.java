// Stand-in for the TTUploader SDK's video uploader (see TTUploaderBase): uploads the file set with
// setPathName; the uri the server gives is the video's key and id.
package com.ss.ttuploader;

public class TTVideoUploader extends TTUploaderBase {
    private TTVideoUploaderListener listener;
    private String path;
    private float poster;
    private int enableQuic;
    private int enableExternNet;
    private int enablePostMethod;
    private int tcpOpenTimeout;
    private int enableFileTryHttps;
    private int enableExternDns;

    public void setListener(TTVideoUploaderListener listener) {
        this.listener = listener;
    }

    public void setVideoUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setPathName(String path) {
        this.path = path;
    }

    public void setPoster(float poster) {
        this.poster = poster;
    }

    public void setEnableQuic(int enable) {
        enableQuic = enable;
    }

    public void setEnableExternNet(int enable) {
        enableExternNet = enable;
    }

    public void setEnablePostMethod(int enable) {
        enablePostMethod = enable;
    }

    public void setTcpOpenTimeOutMilliSec(int millis) {
        tcpOpenTimeout = millis;
    }

    public void setEnableFiletryHttps(int enable) {
        enableFileTryHttps = enable;
    }

    public void setEnableExternDNS(int enable) {
        enableExternDns = enable;
    }

    public void start() {
        upload(path, "video");
    }

    @Override
    protected void notifyProgress(int progress) {
        TTVideoInfo info = new TTVideoInfo();
        info.mProgress = progress;
        listener.onNotify(1, progress, info);
    }

    @Override
    protected void notifyComplete(String uri) {
        TTVideoInfo info = new TTVideoInfo();
        info.mTosKey = uri;
        info.mVideoId = uri;
        info.mProgress = 100;
        listener.onNotify(0, 0, info);
    }

    @Override
    protected void notifyFailed(long errorCode) {
        TTVideoInfo info = new TTVideoInfo();
        info.mErrcode = errorCode;
        listener.onNotify(2, errorCode, info);
    }
}
