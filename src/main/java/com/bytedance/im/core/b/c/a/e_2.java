package com.bytedance.im.core.b.c.a;

/**
 * HTTP response of a ChannelRequest as the host hands it back: status, status message and body.
 */
public final class e_2 {
    private final int code;
    private final String message;
    private final byte[] body;

    private e_2(a_2 builder) {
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
    public static final class a_2 {
        private int code;
        private String message;
        private byte[] body;

        public a_2 a(int code) {
            this.code = code;
            return this;
        }

        public a_2 a(String message) {
            this.message = message;
            return this;
        }

        public a_2 a(byte[] body) {
            this.body = body;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
