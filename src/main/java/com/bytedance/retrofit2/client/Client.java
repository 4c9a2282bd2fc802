/*
 * Turns a built Request into a RawCall; ServiceMethod calls this last.
 */
package com.bytedance.retrofit2.client;

/** The HTTP stack that sends the requests. */
public interface Client {

    RawCall newCall(Request request);
}
