/*
 * Response carrying one sign string, with a toString for logs.
 */
package com.privilin.hmcp.beans.quantum;

public class UpdateGameUIDResponse {
    public String sign;

    @Override
    public String toString() {
        return "UpdateGameUIDResponse{" +
                "sign='" + sign + '\'' +
                '}';
    }
}
