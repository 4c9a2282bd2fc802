package com.bytedance.xplay.base;

import com.bytedance.xplay.common.model.QueueInfo;

/**
 * One game start request: which game and channel, the tag that tells entries of the same queue
 * apart, the queue the server placed it in, and the play token it hands out when the turn comes.
 */
public class GameInfo {
    private String gameId;
    private String subChannel;
    private String tag;
    private String token;
    private QueueInfo queueInfo;

    public String getGameId() {
        return gameId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getTag() {
        return tag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public void setQueueInfo(QueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }
}
