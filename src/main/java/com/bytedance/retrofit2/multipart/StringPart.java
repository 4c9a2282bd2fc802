package com.bytedance.retrofit2.multipart;

import com.bytedance.retrofit2.mime.OutputBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A text part of a multipart body, sent as UTF-8 plain text. */
public class StringPart implements OutputBody {

    private final byte[] bytes;

    public StringPart(String value) {
        bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String mimeType() {
        return "text/plain; charset=UTF-8";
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
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(bytes);
    }
}
