/*
 * Holds only a sign string and has no toString override.
 */
package com.privilin.hmcp.beans.quantum;

public class UpdatechannelResponse {
    public String sign;
}
