/*
 * Mutable holder for one start request. Game id, channel and tag are fixed at construction. Token,
 * queue info and log id start null and are filled in through setters as the server answers.
 */
package com.bytedance.xplay.base;

import com.bytedance.xplay.common.model.QueueInfo;

/**
 * One game start request: which game and channel, the tag that tells entries of the same queue
 * apart, the queue the server placed it in, the play token it hands out when the turn comes, and
 * the log id of the server's answer.
 */
public class GameInfo {
    private String gameId;
    private String subChannel;
    /**
     * XplayView sets this to the x_token the session was started with, so a waiting queue entry
     * can be retried with that token.
     */
    private String tag;
    /**
     * Null until the server hands out a turn token; XplayView.initWithQueue falls back to the tag
     * while it is null.
     */
    private String token;
    /**
     * Null until the server places the request in a queue.
     */
    private QueueInfo queueInfo;
    private String logId;

    public GameInfo(String gameId, String subChannel, String tag) {
        this.gameId = gameId;
        this.subChannel = subChannel;
        this.tag = tag;
    }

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

    /** Log id of the server's answer to the start request, or null. */
    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
