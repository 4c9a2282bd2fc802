/*
 * Holds what the client received: URL, status, reason phrase, headers and an unread g_2 body.
 * ServiceMethod either hands that body straight to a streaming caller or calls readBody and
 * decodes the bytes. The headers list is kept as passed, not copied.
 */
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.d.g_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** The HTTP answer as the client received it. */
public final class RawResponse {

    private final String url;

    private final int status;

    private final String reason;

    private final List<Header> headers;

    private final g_2 body;

    public RawResponse(String url, int status, String reason, List<Header> headers, g_2 body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public g_2 getBody() {
        return body;
    }

    /** Reads the whole body; empty when there is none. */
    public byte[] readBody() throws IOException {
        // Copies the stream in 8 KB chunks until read returns -1. try-with-resources closes the
        // stream even when a read fails.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (body != null) {
            try (InputStream in = body.in()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        return bytes.toByteArray();
    }
}
