/*
 * Result object given to live start and stop callbacks, holding the task id, push URL, user id,
 * room id and log id. create is a shorthand for the constructor, and toString formats every field
 * for logs.
 */
package com.bytedance.xplay.live;

public class LiveInfo {

    public static LiveInfo create(String taskId, String url, String userId, String roomId, String logId) {
        return new LiveInfo(taskId, url, userId, roomId, logId);
    }

    public LiveInfo(String taskId, String url, String userId, String roomId, String logId) {
        this.taskId = taskId;
        // The url argument is stored as the push URL.
        this.pushUrl = url;
        this.liveUserId = userId;
        this.roomId = roomId;
        this.logId = logId;
    }

    private String taskId;
    private String pushUrl;
    private String liveUserId;
    private String roomId;
    private String logId;

    @Override
    public String toString() {
        return "LiveInfo[taskId = " + taskId +
                ", pushUrl = " + pushUrl +
                ", liveUserId = " + liveUserId +
                ", roomId = " + roomId +
                ", logId = " + logId +
                "]";
    }
}
