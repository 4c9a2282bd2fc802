/*
 * Multipart text part built on BytesBody; a null string gives an empty body.
 */
package com.bytedance.retrofit2.multipart;

import com.bytedance.retrofit2.mime.BytesBody;

import java.nio.charset.StandardCharsets;

/** A text part of a multipart body, sent as UTF-8 plain text. */
public class StringPart extends BytesBody {

    public StringPart(String value) {
        super("text/plain; charset=UTF-8", value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }
}
