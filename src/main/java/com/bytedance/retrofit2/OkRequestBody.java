/*
 * Adapts an OkHttp RequestBody to OutputBody so it can be written to a plain OutputStream; it
 * supplies no file name or checksum.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.mime.OutputBody;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

final class OkRequestBody implements OutputBody {

    final RequestBody body;

    OkRequestBody(RequestBody body) {
        this.body = body;
    }

    @Override
    public String mimeType() {
        // A missing content type becomes an empty string, never null.
        return body.contentType() != null ? body.contentType().toString() : "";
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String checksum() {
        return null;
    }

    @Override
    public long length() {
        try {
            return body.contentLength();
        } catch (Throwable e) {
            e.printStackTrace();
            // -1 marks an unknown length when contentLength throws.
            return -1;
        }
    }

    @Override
    public void writeTo(OutputStream outputStream)
            throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(outputStream));
        body.writeTo(sink);
        sink.flush();
        // Closing the Okio sink also closes the given output stream.
        sink.close();
    }
}
