/*
 * Decides when a DragViewGroup on the large-image screen may take over a gesture: only while the
 * zoomable image is at its unzoomed scale. Drag start and end are only logged.
 */
package com.bytedance.bdoligame.im.activity

import android.view.MotionEvent
import android.view.View
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.view.DragViewGroup
import com.bytedance.bdoligame.im.view.ZoomImageView

class LargeImgDragListener (private val activity: LargeImgActivity) : DragViewGroup.DragListener() {


    override fun canIntercept(event: MotionEvent?): Boolean {
        // Exact float comparison, so a scale of 1.5 or 0.999 yields false and interception is
        // refused.
        val result = activity.findViewById<ZoomImageView>(R.id.iv_large_img).getCurImageScale() == 1f

        AppLogger.log("LargeImgActivity", "canIntercept(), scale = ${activity.findViewById<ZoomImageView>(R.id.iv_large_img).getCurImageScale()}")
        return result
    }

    override fun onDragStart(view: View) {
        AppLogger.log("LargeImgActivity", "onDragStart()")
    }

    override fun onDragEnd(view: View) {
        AppLogger.log("LargeImgActivity", "onDragEng()")
    }
}
