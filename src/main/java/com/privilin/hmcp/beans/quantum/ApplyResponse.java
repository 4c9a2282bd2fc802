package com.privilin.hmcp.beans.quantum;

/**
 * 实例申请返回数据
 */
public class ApplyResponse {

    /**
     * cid and did are longs, so they start at 0 when not set.
     */
    public long cid;
    public String streamingType;
    public ConfigResponse configResponse;
    public RtmpAddressInfo rtmpAddressInfo;
    public long did;
    
    @Override
    public String toString() {
        // The log text is labelled ApplyResponseBean. It quotes the numeric cid. Because
        // RtmpAddressInfo has no toString of its own, rtmpAddressInfo prints as the default object
        // text.
        return "ApplyResponseBean{" +
                "cid='" + cid + '\'' +
                ", configResponse=" + configResponse +
                ", did=" + did +
                ", rtmpAddressInfo=" + rtmpAddressInfo +
                ", streamingType='" + streamingType + '\'' +
                '}';
    }
}
