/*
 * Holds the response values did, countlyAppKey, countlyUrl and serverTimestamp.
 */
package com.privilin.hmcp.beans.quantum;

/**
 * 获取serverTimestamp的返回参数
 */
public class DidResponse {

    public long did;
    public String countlyAppKey;
    public String countlyUrl;
    /**
     * Kept as a String, not a number, so callers must parse it before any time arithmetic.
     */
    public String serverTimestamp;

    @Override
    public String toString() {
        return "DidResponse{" +
                "did=" + did +
                ", countlyAppKey='" + countlyAppKey + '\'' +
                ", countlyUrl='" + countlyUrl + '\'' +
                ", serverTimestamp='" + serverTimestamp + '\'' +
                '}';
    }
}
