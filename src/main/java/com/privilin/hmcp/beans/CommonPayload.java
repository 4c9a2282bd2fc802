/*
 * Wraps a single CommonPayloadData under the field data, with no logic.
 */
package com.privilin.hmcp.beans;

public class CommonPayload {
    public CommonPayloadData data;
}
