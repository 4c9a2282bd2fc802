package com.bytedance.xplay.common.task;

/**
 * 任务的tag
 */
public interface TaskTag {
}
