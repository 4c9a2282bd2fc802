/*
 * Incoming body, handed to streaming callers or read whole by RawResponse.readBody.
 */
package com.bytedance.retrofit2.d;

import java.io.IOException;
import java.io.InputStream;

/** A received body: its type, length and bytes. */
public interface g_2 {

    String mimeType();

    long length();

    InputStream in() throws IOException;
}
