/*
 * On click, loads the full-size image for an attachment into the large-image zoom view. It shows
 * the loading bar, attaches a progress listener, resolves attachment.remoteUrl to a Uri through
 * FileUtils and starts the load. activity is internal so that the listener can reach the screen's
 * views.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import android.widget.ProgressBar
import com.bytedance.bdoligame.common.util.FileUtils
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.view.ZoomImageView
import com.bytedance.im.core.conversation.Attachment

internal class RawImgLoadClickListener(
    internal val activity: LargeImgActivity,
    private val attachment: Attachment
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        //显示加载动画
        activity.findViewById<ProgressBar>(R.id.progress_par).visibility = View.VISIBLE
        val view = activity.findViewById<ZoomImageView>(R.id.iv_large_img)
       // 设置图片加载的回调函数
        view.setOnProgressListener(RawImgProgressListener(this))
        val uri = FileUtils.getUriForPath(activity, attachment.remoteUrl)
        //加载原图
        view.load(uri)
    }

}
