/*
 * A drawable that paints nothing and only forwards level changes to the ZoomImageView's progress
 * listener as a percentage.
 */
package com.bytedance.bdoligame.mine.widegt

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 模拟Drawable类（无需任何绘制操作，通过level变化将进度回调给进度侦听器）
 */
class ZoomProgressDrawable(private val view: ZoomImageView) : Drawable() {

    override fun draw(canvas: Canvas) {

    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onLevelChange(level: Int): Boolean {
        // Drawable levels span 0 to 10000, so integer division gives a percent; for example, 5099
        // becomes 50.
        view.onProgressListener?.onProgress(level / 100)
        return false
    }
}
