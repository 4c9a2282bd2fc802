/*
 * Hook around the call to the client. intercept gets a Chain, may swap the request, and returns
 * either the RawResponse that proceed yields or one of its own.
 */
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;

import java.io.IOException;

/**
 * Sees every request of the services on its way to the client and the raw answer on its way back;
 * it may hand on a changed request.
 */
public interface Interceptor {

    RawResponse intercept(Chain chain) throws IOException;

    /** The request as it stands, and the rest of the way to the client. */
    interface Chain {

        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
