/*
 * Carries the host's HTTP result back into the core. The host fills a Builder, and build() copies
 * the builder's three values into final fields, so a built response never changes.
 */
package com.bytedance.im.core.internal.channel.packet;

/**
 * HTTP response of a ChannelRequest as the host hands it back: status, status message and body.
 */
public final class ChannelResponse {
    private final int code;
    private final String message;
    /**
     * The array reference is kept as the builder had it; nothing copies the bytes.
     */
    private final byte[] body;

    private ChannelResponse(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.body = builder.body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The body bytes, or null when it could not be read. */
    public byte[] getBody() {
        return body;
    }

    /** Builder; the host sets the status, the message and the body. */
    public static final class Builder {
        /**
         * Unset builder fields keep the Java defaults: code 0, message and body null.
         */
        private int code;
        private String message;
        private byte[] body;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        /**
         * Each call makes a new response from the builder's current values, so one builder can
         * produce several responses that differ only in what was set between the calls.
         */
        public ChannelResponse build() {
            return new ChannelResponse(this);
        }
    }
}
