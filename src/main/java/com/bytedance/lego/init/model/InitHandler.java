package com.bytedance.lego.init.model;

import java.util.List;

/**
 * One entry of the start-up graph: a stage mark (taskType "init_shceduler_internal_task") or a
 * task, whose taskType is the class that runs it. dependPost names the entries that must be done
 * before this one, dependPre those that wait for it.
 */
public class InitHandler {
    public final String name;
    public final boolean isUiThread;
    public final float priority;
    public final List<String> runInProcess;
    public final List<String> dependPre;
    public final List<String> dependPost;
    public final List<String> asyncStagePre;
    public final String taskType;

    public InitHandler(String name, boolean isUiThread, float priority, List<String> runInProcess,
                       List<String> dependPre, List<String> dependPost, List<String> asyncStagePre,
                       String taskType) {
        this.name = name;
        this.isUiThread = isUiThread;
        this.priority = priority;
        this.runInProcess = runInProcess;
        this.dependPre = dependPre;
        this.dependPost = dependPost;
        this.asyncStagePre = asyncStagePre;
        this.taskType = taskType;
    }
}
