/*
 * Lets the host report how a ChannelRequest ended: onResponse carries the ChannelResponse,
 * onFailure the exception, and both carry the same diagnostic extras.
 */
package com.bytedance.im.core.internal.channel.packet;


/**
 * Result of a ChannelRequest: the response, or the failure, each with the log id, the remote
 * address (either may be empty) and the HTTP status.
 */
public interface ChannelCallback {
    void onResponse(ChannelResponse response, String logId, String remoteIp, int status);

    void onFailure(Exception e, String logId, String remoteIp, int status);
}
