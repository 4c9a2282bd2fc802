/*
 * Handle for one request on the HTTP stack, run by execute.
 */
package com.bytedance.retrofit2.client;

import java.io.IOException;

/** One request on the HTTP stack. */
public interface RawCall {

    RawResponse execute() throws IOException;

    void cancel();

    String getUrl();

    String getHost();
}
