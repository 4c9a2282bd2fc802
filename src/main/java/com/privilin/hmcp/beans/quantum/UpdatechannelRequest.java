/*
 * Channel update request: the user, a playing time, a tip and a protoData string.
 */
package com.privilin.hmcp.beans.quantum;

public class UpdatechannelRequest {
    public UserInfoQuantum userInfo;
    public long playingTime;
    public String tip;
    public String protoData;
}
