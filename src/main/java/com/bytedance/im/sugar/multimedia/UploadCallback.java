/*
 * Listener contract for a batch upload with task and message events. Every method except
 * onMessageReady also reports whether the item was the last one.
 */
package com.bytedance.im.sugar.multimedia;

public interface UploadCallback {
    void onTaskDone(UploadTask task, boolean isLast);

    void onMessageReady(UploadResult result);

    void onMessageDone(UploadResult result, boolean isLast);

    void onTaskFailed(UploadTask task, boolean isLast);

    void onMessageFailed(UploadResult result, boolean isLast);

}
