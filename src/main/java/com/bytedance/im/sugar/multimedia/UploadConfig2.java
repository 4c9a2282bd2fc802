/*
 * Extends UploadConfig with the extra video uploader settings that
 * MediaUploader.createVideoUploader applies: poster, QUIC, external network and DNS, POST method,
 * HTTPS retry for files, and TCP open timeout.
 */
package com.bytedance.im.sugar.multimedia;

public class UploadConfig2 extends UploadConfig {
    private float poster = -1;
    private int enableQuic = 0;
    private int enableExternNet = 0;
    private int enableExternDns = 0;
    private int enablePostMethod = 0;
    /**
     * The value is in milliseconds, matching the setTcpOpenTimeOutMilliSec call it feeds, so 5000
     * means 5 seconds.
     */
    private int tcpOpenTimeOutMillis = 5000;
    private int enableFileTryHttps = 0;

    public int getExternDns() {
        return enableExternDns;
    }

    public int getExternNet() {
        return enableExternNet;
    }

    public int getPostMethod() {
        return enablePostMethod;
    }

    public int getQuic() {
        return enableQuic;
    }

    public int getFileTryHttps() {
        return enableFileTryHttps;
    }

    public float getPoster() {
        return poster;
    }

    public int getTcpOpenTimeOut() {
        return tcpOpenTimeOutMillis;
    }
}
