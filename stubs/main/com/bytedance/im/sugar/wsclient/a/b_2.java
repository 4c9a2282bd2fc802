// Stand-in for the IM SDK's socket client (wsclient): one packet to send on the IM channel.
package com.bytedance.im.sugar.wsclient.a;

public final class b_2 {
    final long userId;
    final long seqId;
    final int service;
    final int method;
    final String token;
    final String secToken;
    final byte[] payload;
    final int eventType;
    final String env;

    public b_2(long userId, long seqId, int service, int method, String token, String secToken, byte[] payload,
               int eventType, String env) {
        this.userId = userId;
        this.seqId = seqId;
        this.service = service;
        this.method = method;
        this.token = token;
        this.secToken = secToken;
        this.payload = payload;
        this.eventType = eventType;
        this.env = env;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getService() {
        return service;
    }

    public int getMethod() {
        return method;
    }
}
