/*
 * Result given to record start and stop callbacks: the record task id plus a numeric id that
 * RecordResponseHandler fills with the config request id.
 */
package com.bytedance.xplay.live;

public class RecordInfo {

    public static RecordInfo create(String taskId, long logId) {
        return new RecordInfo(taskId, logId);
    }

    public RecordInfo(String taskId, long logId) {
        this.taskId = taskId;
        this.logId = logId;
    }

    private String taskId; // 录像任务 id
    /**
     * RecordResponseHandler fills this with LiveConfig.getRequestId(), not with the header log id.
     */
    protected long logId;

    @Override
    public String toString() {
        return "RecordInfo[taskId = " + taskId + ", logId = " + logId + "]";
    }
}
