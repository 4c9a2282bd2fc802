/*
 * Wraps a single PlayStreamPayloadData under the field data, the same shape as CommonPayload.
 */
package com.privilin.hmcp.beans;

public class PlayStreamPayload {
    public PlayStreamPayloadData data;
}
