package com.privilin.hmcp.beans.quantum;

/**
 * Response holding cloud address info and a streaming type string.
 */
public class RefreshStokenResponse {
	public RtmpAddressInfo	rtmpAddressInfo;
	public String streamingType;
	
	@Override
	public String toString() {
		// A null rtmpAddressInfo prints as empty text, not as the word null.
		return "RefreshStokenResponse{" +
				"rtmpAddressInfo=" + (rtmpAddressInfo == null ? "" : rtmpAddressInfo.toString()) +
				", streamingType='" + streamingType + '\'' +
				'}';
	}
}
