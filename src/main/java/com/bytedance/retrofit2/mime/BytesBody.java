/*
 * In-memory OutputBody: writeTo emits the whole array in one write, and length is the array size.
 */
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

/** A body of bytes held in memory, with its type. */
public class BytesBody implements OutputBody {

    private final String mimeType;

    private final byte[] bytes;

    public BytesBody(String mimeType, byte[] bytes) {
        this.mimeType = mimeType;
        // A null array becomes empty, so length is 0 and writeTo writes nothing.
        this.bytes = bytes != null ? bytes : new byte[0];
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public String fileName() {
        // There is no file name, so a multipart part built from this carries none.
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
