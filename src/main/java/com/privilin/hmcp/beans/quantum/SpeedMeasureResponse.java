/*
 * Response holding one ip string and one url string.
 */
package com.privilin.hmcp.beans.quantum;

public class SpeedMeasureResponse {

    public String ip;
    public String url;

    @Override
    public String toString() {
        return "SpeedMeasureResponse{" +
                "ip='" + ip + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
