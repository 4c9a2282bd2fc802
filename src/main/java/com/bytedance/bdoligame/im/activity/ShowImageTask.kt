/*
 * Main-thread step after FileResolveTask. It does nothing once the activity is finishing;
 * otherwise it loads the image, using the remote path when a cached file was found.
 */
package com.bytedance.bdoligame.im.activity

import java.io.File

/**
 * 异步任务，展示大图
 */
internal class ShowImageTask(val fileTask: FileResolveTask, val file: File?) : Runnable {
    override fun run() {
        if (fileTask.activity.isFinishing) {
            return
        }
        fileTask.activity.loadImage(fileTask.attachment, file != null)
    }

}
