/*
 * Groups two task callbacks: one takes a success flag with a message, the other a TaskTag.
 */
package com.bytedance.xplay.common.task;

/**
 * 任务的回调
 */
public interface TaskCallbacks {

    interface BoolResultCallback {
        void onResult(boolean success, String message);
    }

    interface TaskResultCallback {
        void onTask(TaskTag taskTag);
    }
}
