/*
 * Holds the uid, channelId, gamePodId and token used for joining.
 */
package com.bytedance.cloudplay.events;

class JoinInfo {
    public String uid;
    public String channelId;
    public String gamePodId;
    public String token;

    public JoinInfo() {
    }
}
