/*
 * Contract for outgoing bodies, read by ServiceMethod when it builds form parts and request
 * bodies.
 */
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

/** A body to send: its type, optional file name and checksum, length and bytes. */
public interface OutputBody {

    String mimeType();

    String fileName();

    String checksum();

    long length();

    void writeTo(OutputStream outputStream) throws IOException;
}
