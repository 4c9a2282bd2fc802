/*
 * Holds one outgoing call that the core builds and the host sends. All three values are fixed at
 * construction and only read afterwards.
 */
package com.bytedance.im.core.internal.channel.packet;

/**
 * One HTTP call of the IM core that the host carries out: URL, content type (also the Accept
 * type) and the encoded body.
 */
public final class ChannelRequest {
    private final String url;
    private final String contentType;
    /**
     * The array is stored and returned as given, not copied, so a caller that changes it later
     * also changes the request body.
     */
    private final byte[] data;

    public ChannelRequest(String url, String contentType, byte[] data) {
        this.url = url;
        this.contentType = contentType;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }
}
