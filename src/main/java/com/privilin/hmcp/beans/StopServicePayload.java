/*
 * Wraps a single StopServicePayloadData under the field data, with no logic.
 */
package com.privilin.hmcp.beans;

public class StopServicePayload {
    public StopServicePayloadData data;
}
