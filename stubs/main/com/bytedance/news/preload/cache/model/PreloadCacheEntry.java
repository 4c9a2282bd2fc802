// Stand-in for the preload cache SDK's entry: one preloaded resource.
package com.bytedance.news.preload.cache.model;

public class PreloadCacheEntry {
    private final String url;
    private final String mimeType;
    private final String encoding;
    private final byte[] data;

    public PreloadCacheEntry(String url, String mimeType, String encoding, byte[] data) {
        this.url = url;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public byte[] getData() {
        return data;
    }
}
