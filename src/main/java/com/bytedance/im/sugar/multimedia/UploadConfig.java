/*
 * Base holder for upload tuning values with fixed defaults and getters only. With no setters,
 * every instance returns the values below. AudioUploadConfig, ImageUploadConfig and
 * VideoUploadConfig inherit them unchanged.
 */
package com.bytedance.im.sugar.multimedia;

public abstract class UploadConfig {
    private int fileRetryCount = 1;
    private int sliceRetryCount = 2;
    /**
     * The default slice size is -1, and getSliceSize returns it as is.
     */
    private int sliceSize = -1;
    private int socketNum = 1;
    private int sliceTimeout = 40;
    private String uploadCookie = "";
    private int maxFailTime = 30;
    /**
     * This is an int flag, 0 by default, not a boolean.
     */
    private int enableHttps = 0;
    private boolean openBoe = false;

    public String getUploadCookie() {
        return uploadCookie;
    }

    public int getEnableHttps() {
        return enableHttps;
    }

    public int getFileRetryCount() {
        return fileRetryCount;
    }

    public int getMaxFailTime() {
        return maxFailTime;
    }

    public int getSliceRetryCount() {
        return sliceRetryCount;
    }

    public int getSliceSize() {
        return sliceSize;
    }

    public int getSliceTimeout() {
        return sliceTimeout;
    }

    public int getSocketNum() {
        return socketNum;
    }

    public boolean isOpenBoe() {
        return openBoe;
    }
}
