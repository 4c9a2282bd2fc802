// Stand-in for the WsChannel SDK (frontier socket channel): one message on a channel.
package com.bytedance.common.wschannel.model;

import java.util.concurrent.atomic.AtomicLong;

public final class h_2 {
    private static final AtomicLong SEQ = new AtomicLong();

    private final int channelId;
    private final long logId;
    private final int service;
    private final int method;
    private final byte[] payload;
    private final String payloadEncoding;
    private final String payloadType;
    private final long seqId;

    private h_2(a_2 builder) {
        channelId = builder.channelId;
        logId = builder.logId;
        service = builder.service;
        method = builder.method;
        payload = builder.payload != null ? builder.payload : new byte[0];
        payloadEncoding = builder.payloadEncoding;
        payloadType = builder.payloadType;
        seqId = SEQ.incrementAndGet();
    }

    /** Log id the sender stamped on the message. */
    public long a() {
        return logId;
    }

    public byte[] d() {
        return payload;
    }

    /** Name of the channel the message came on, as its id. */
    public String e() {
        return String.valueOf(channelId);
    }

    /** Sequence id, given to each message when it is built. */
    public long h() {
        return seqId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getService() {
        return service;
    }

    public int getMethod() {
        return method;
    }

    public String getPayloadEncoding() {
        return payloadEncoding;
    }

    public String getPayloadType() {
        return payloadType;
    }

    /** Builder of a message for one channel. */
    public static final class a_2 {
        private final int channelId;
        private long logId;
        private int service;
        private int method;
        private byte[] payload;
        private String payloadEncoding;
        private String payloadType;

        private a_2(int channelId) {
            this.channelId = channelId;
        }

        public static a_2 a(int channelId) {
            return new a_2(channelId);
        }

        public a_2 a(long logId) {
            this.logId = logId;
            return this;
        }

        public a_2 c(int service) {
            this.service = service;
            return this;
        }

        public a_2 b(int method) {
            this.method = method;
            return this;
        }

        public a_2 a(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public a_2 b(String payloadEncoding) {
            this.payloadEncoding = payloadEncoding;
            return this;
        }

        public a_2 a(String payloadType) {
            this.payloadType = payloadType;
            return this;
        }

        public h_2 a() {
            return new h_2(this);
        }
    }
}
