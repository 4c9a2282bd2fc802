/*
 * Runs on the I/O executor, looks up a cached file for the attachment's remote URL, then posts a
 * ShowImageTask to the main executor with that result, which may be null.
 */
package com.bytedance.bdoligame.im.activity

import android.net.Uri
import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.im.chat.AvatarResolver
import com.bytedance.im.core.conversation.Attachment

/**
 * 异步任务
 */
internal class FileResolveTask(val attachment: Attachment, val activity: LargeImgActivity, val sourceAttachment: Attachment) : Runnable {
    override fun run() {
        val parsePath = AvatarResolver.getCachedFile(Uri.parse(sourceAttachment.remoteUrl))
        AppExecutors.getInstance().mainExecutor.execute(ShowImageTask(this, parsePath))
    }
}
