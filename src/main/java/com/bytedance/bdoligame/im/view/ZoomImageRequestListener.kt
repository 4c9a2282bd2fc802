package com.bytedance.bdoligame.im.view

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.im.R
import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException
import com.bytedance.mpaas.im.base.util.ToastUtil

class ZoomImageRequestListener(
        private val zoomView: ZoomImageView,
        private val dataSource: f.e.d.e_2<f.e.c.i.b_2<f.e.h.h.c_2>>
) : com.facebook.drawee.b.f_2<f.e.h.h.f_2>() {

    /**
     * The finally block runs on success, on an unsupported type and on an exception, so dataSource
     * is always closed once this returns.
     */
    override fun a(id: String, imageInfo: f.e.h.h.f_2?, animatable: Animatable?) {
        val result = dataSource.result
        try {
            val reference = result?.run {
                A()
            }
            var success = false
            when (reference) {
                is f.e.h.h.b_2 -> {
                    val bitmap = (reference as f.e.h.h.b_2).C()
                    // A recycled bitmap is not shown and falls through to the not-supported toast.
                    if (bitmap != null && !bitmap.isRecycled) {
                        zoomView.setImageBitmap(bitmap)
                        success = true
                    }
                }
                is f.e.h.h.a_2 -> {
                    var drawable: Drawable? = null
                    val factory = com.facebook.drawee.backends.pipeline.c_2.b().a(zoomView.context)
                    factory?.run {
                        drawable = b(reference)
                    }
                    // Only an f.e.f.a.c.b_2 drawable is shown and started. A null factory or any
                    // other drawable type counts as unsupported.
                    if (drawable is f.e.f.a.c.b_2) {
                        zoomView.setImageDrawable(drawable)
                        (drawable as f.e.f.a.c.b_2).start()
                        success = true
                    }
                }
                else -> Unit
            }
            // Any reference other than the two handled types also ends up here.
            if (!success) {
                ToastUtil.show(zoomView.context, R.string.im_custom_view_zoom_not_support)
            }
            AppLogger.i(zoomView.logTag, "onFinalImageSet(), closeableImage = $reference, topDrawable = ${zoomView.topDrawable.c()}")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show(zoomView.context, R.string.im_custom_view_zoom_error)
            AppLogger.e(zoomView.logTag, "onFinalImageSet(), error = ${e.message}")
        } finally {
            dataSource.close()
            f.e.c.i.b_2.b(result)
        }
    }

    /**
     * The failure path also closes dataSource. No result is read here, so there is nothing else to
     * release.
     */
    override fun a(id: String, throwable: Throwable) {
        if (throwable is NetworkUnavailableException) {
            //此处单独拦截处理成网络不可用
            ToastUtil.show(zoomView.context, R.string.im_network_not_connection)
        } else {
            ToastUtil.show(zoomView.context, R.string.im_custom_view_zoom_error)
        }
        dataSource.close()
        AppLogger.e(zoomView.logTag, "onFailure(), error = ${throwable.message}")
    }
}
