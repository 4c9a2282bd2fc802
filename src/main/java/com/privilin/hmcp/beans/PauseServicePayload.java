/*
 * Wraps a single PauseServicePayloadData under the field data, with no logic.
 */
package com.privilin.hmcp.beans;

public class PauseServicePayload {
    public PauseServicePayloadData data;
}
