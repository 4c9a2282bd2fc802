/*
 * Draws nothing and serves only as a progress hook: level changes, in the drawable range 0 to
 * 10000, are forwarded to the view's progress listener as a percent.
 */
package com.bytedance.bdoligame.im.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ZoomProgressDrawable(private val zoomView: ZoomImageView) : Drawable() {

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onLevelChange(level: Int): Boolean {
        // Integer division, so level 4567 reports 45.
        zoomView.onProgressListener?.onProgress(level / 100)
        return false
    }
}
