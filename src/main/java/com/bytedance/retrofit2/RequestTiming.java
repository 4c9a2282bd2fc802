/*
 * Holds two package-visible stamps that bracket creation of the raw call.
 */
package com.bytedance.retrofit2;

/** Uptime stamps of one request's stages. */
public class RequestTiming {

    long createRawCallStart;

    long createRawCallEnd;
}
