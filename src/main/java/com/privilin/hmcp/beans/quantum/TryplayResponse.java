/*
 * Try-play check result: whether play is allowed and a reason string.
 */
package com.privilin.hmcp.beans.quantum;

/**
 * 是否可试玩
 */
public class TryplayResponse {
    public boolean ifCanPlay;
    public String reason;

    @Override
    public String toString() {
        return "TryplayResponse{" +
                "ifCanPlay=" + ifCanPlay +
                ", reason='" + reason + '\'' +
                '}';
    }
}
