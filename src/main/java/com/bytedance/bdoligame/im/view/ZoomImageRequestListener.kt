/*
 * Shows the final image of a Fresco request in the ZoomImageView and reports problems with toasts.
 * On success it reads the image held by the given data source: a plain bitmap is copied into the
 * view, and anything else goes through Fresco's animated drawable factory and is shown only if the
 * result is Animatable. onFinalImageSet closes the data source and its result reference in every
 * case, and onFailure closes the data source.
 */
package com.bytedance.bdoligame.im.view

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.im.R
import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException
import com.bytedance.mpaas.im.base.util.ToastUtils

class ZoomImageRequestListener(
        private val zoomView: ZoomImageView,
        private val dataSource: com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
) : com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: com.facebook.imagepipeline.image.ImageInfo?, animatable: Animatable?) {
        val result = dataSource.result
        try {
            // A null result leaves reference null, which falls to the else branch and ends in the
            // unsupported toast.
            val reference = result?.run {
                get()
            }
            var success = false
            when (reference) {
                is com.facebook.imagepipeline.image.CloseableBitmap -> {
                    val bitmap = (reference as com.facebook.imagepipeline.image.CloseableBitmap).underlyingBitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        // Copies the bitmap so the view keeps its own pixels after the reference
                        // is closed in finally; a null config falls back to ARGB_8888.
                        val shown = bitmap.copy(bitmap.config ?: android.graphics.Bitmap.Config.ARGB_8888, false)
                        if (shown != null) {
                            zoomView.setImageBitmap(shown)
                            success = true
                        }
                    }
                }
                is com.facebook.imagepipeline.image.CloseableImage -> {
                    var drawable: Drawable? = null
                    val factory = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(zoomView.context)
                    factory?.run {
                        drawable = createDrawable(reference)
                    }
                    // A drawable that is not Animatable, or a missing factory, leaves success
                    // false.
                    if (drawable is Animatable) {
                        zoomView.setImageDrawable(drawable)
                        (drawable as Animatable).start()
                        success = true
                    }
                }
                else -> Unit
            }
            if (!success) {
                ToastUtils.show(zoomView.context, R.string.im_custom_view_zoom_not_support)
            }
            AppLogger.i(zoomView.logTag, "onFinalImageSet(), closeableImage = $reference, topDrawable = ${zoomView.topDrawable.topLevelDrawable}")
        } catch (e: Exception) {
            // Any exception while reading or showing the image becomes an error toast, and the
            // cleanup in finally still runs.
            e.printStackTrace()
            ToastUtils.show(zoomView.context, R.string.im_custom_view_zoom_error)
            AppLogger.e(zoomView.logTag, "onFinalImageSet(), error = ${e.message}")
        } finally {
            dataSource.close()
            com.facebook.common.references.CloseableReference.closeSafely(result)
        }
    }

    override fun onFailure(id: String, throwable: Throwable) {
        if (throwable is NetworkUnavailableException) {
            //此处单独拦截处理成网络不可用
            ToastUtils.show(zoomView.context, R.string.im_network_not_connection)
        } else {
            ToastUtils.show(zoomView.context, R.string.im_custom_view_zoom_error)
        }
        dataSource.close()
        AppLogger.e(zoomView.logTag, "onFailure(), error = ${throwable.message}")
    }
}
