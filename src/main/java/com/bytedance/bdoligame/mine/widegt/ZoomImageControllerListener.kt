package com.bytedance.bdoligame.mine.widegt

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException
import com.facebook.drawee.controller.BaseControllerListener

/**
 * 获取图片资源完成，加载图片
 */
class ZoomImageControllerListener(
    private val view: ZoomImageView,
    private val dataSource: f.e.d.e_2<*>
) : BaseControllerListener<f.e.h.h.f_2>() {

    override fun onFinalImageSet(id: String, imageInfo: f.e.h.h.f_2?, animatable: Animatable?) {
        // If the result is null, nothing matches below and the unsupported toast is shown.
        val closeable = dataSource.result as f.e.c.i.b_2<f.e.h.h.c_2>?
        var closeableImage: f.e.h.h.c_2? = null
        var isSet = false
        try {
            closeableImage = closeable?.A()
            if (closeableImage is f.e.h.h.b_2) {
                // 静态位图
                val bitmap = closeableImage.C()
                // A recycled bitmap is skipped and counts as unsupported.
                if (bitmap != null && !bitmap.isRecycled) {
                    view.setImageBitmap(bitmap)
                    isSet = true
                }
            } else if (closeableImage is f.e.h.h.a_2) {
                // 动态位图
                val animatedDrawableFactory =
                    com.facebook.drawee.backends.pipeline.c_2.b().a(view.context)
                val animatedDrawable: Drawable? =
                    animatedDrawableFactory?.b(closeableImage)
                // Only this drawable type is shown and started; any other factory result counts as
                // unsupported.
                if (animatedDrawable is f.e.f.a.c.b_2) {
                    view.setImageDrawable(animatedDrawable)
                    animatedDrawable.start()
                    isSet = true
                }
            }
            if (!isSet) {
                UiUtils.showIconToast(
                    true,
                    0,
                    view.context.getString(R.string.im_custom_view_zoom_not_support)
                )
            }
            AppLogger.d(
                view.logTag,"onFinalImageSet(), closeableImage = $closeableImage, topDrawable = ${view.topDrawable.c()}"
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            UiUtils.showIconToast(
                true,
                0,
                view.context.getString(R.string.im_custom_view_zoom_error)
            )
            AppLogger.e(view.logTag ,"onFinalImageSet(), error = ${ex.message}")
        } finally {
            // Runs on every path, so the data source is closed after success, unsupported types
            // and errors alike.
            dataSource.close()
            f.e.c.i.b_2.b(closeable)
        }
    }

    /**
     * Network-unavailable failures get their own message; every other failure shares the generic
     * zoom error.
     */
    override fun a(id: String, throwable: Throwable) {
        if (throwable is NetworkUnavailableException) {
            UiUtils.showIconToast(
                true,
                0,
                view.context.getString(R.string.im_network_not_connection)
            )
        } else {
            UiUtils.showIconToast(
                true,
                0,
                view.context.getString(R.string.im_custom_view_zoom_error)
            )
        }
        dataSource.close()
        AppLogger.e(view.logTag ,"onFailure(), error = ${throwable.message}")
    }
}
