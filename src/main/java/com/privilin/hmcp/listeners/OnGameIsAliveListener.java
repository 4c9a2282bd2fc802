/*
 * Callback pair for a running-instance check: a channel list on success, a message on failure.
 */
package com.privilin.hmcp.listeners;


import java.util.List;

/** The instances still running for the user (null when none). */
public interface OnGameIsAliveListener {
    void success(List<com.privilin.hmcp.beans.CheckCloudServiceResult.ChannelInfo> channelInfos);

    void fail(String msg);
}
