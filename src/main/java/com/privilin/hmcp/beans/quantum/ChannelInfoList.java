/*
 * Holds a list of CheckCloudServiceResult.ChannelInfo entries.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.CheckCloudServiceResult;

import java.util.List;

public class ChannelInfoList {
    public List<CheckCloudServiceResult.ChannelInfo> channelInfoList;

    @Override
    public String toString(){
        // channelInfoList must be non-null before this is called, since toString is called on it
        // directly.
        return "ChannelInfoList{" +
                "channelInfoList=" + channelInfoList.toString() +
                '}';
    }
}
