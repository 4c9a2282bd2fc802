/*
 * Holds a task's name, timestamp, path and URL as a TaskTag. Instances come only from create,
 * because the constructor is private.
 */
package com.bytedance.xplay.common.task;

public class TaskItem implements TaskTag {

    private TaskCallbacks.BoolResultCallback callback;
    private long timestamp;
    private String name;
    private String path;
    private String url;

    private TaskItem(String url) {
        this.url = url;
    }

    public TaskCallbacks.BoolResultCallback getCallback() {
        return callback;
    }

    public static TaskItem create(String name, long timestamp, String path, String url) {
        TaskItem task = new TaskItem(url);
        task.timestamp = timestamp;
        task.name = name;
        task.path = path;
        task.url = url;
        return task;
    }
}
