package com.bytedance.im.sugar.multimedia;

/**
 * Shared upload settings; every field has a fixed default and only getters are shown, so
 * subclasses inherit these values unchanged.
 */
public abstract class UploadConfig {
    private int concurrency = 1;
    private int retryCount = 2;
    /**
     * A negative default order; callers comparing orders see -1 until a subclass sets it.
     */
    private int sortOrder = -1;
    private int level = 1;
    private int quality = 40;
    private String tag = "";
    private int timeoutSeconds = 30;
    private int flags = 0;
    private boolean enabled = false;

    public String getTag() {
        return tag;
    }

    public int getFlags() {
        return flags;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getQuality() {
        return quality;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
