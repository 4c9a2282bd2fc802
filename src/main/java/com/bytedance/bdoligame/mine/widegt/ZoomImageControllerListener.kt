/*
 * Once the pipeline delivers the final image, takes it from the data source and shows it in the
 * ZoomImageView. Static bitmaps are copied and set directly, while animated images become an
 * AnimatedDrawable2 that is set and started. Unusable results and exceptions are reported with
 * toasts and log entries. onFinalImageSet closes the data source and its image reference on every
 * path through its try block, and onFailure closes the data source.
 */
package com.bytedance.bdoligame.mine.widegt

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo

/**
 * 获取图片资源完成，加载图片
 */
class ZoomImageControllerListener(
    private val view: ZoomImageView,
    private val dataSource: DataSource<*>
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        // This method owns the reference and releases it in the finally block; it is null when the
        // source has no result.
        val closeable = dataSource.result as CloseableReference<CloseableImage>?
        var closeableImage: CloseableImage? = null
        // Stays false unless an image was actually given to the view, and a false value triggers
        // the unsupported-format toast.
        var isSet = false
        try {
            closeableImage = closeable?.get()
            if (closeableImage is CloseableBitmap) {
                // 静态位图
                val bitmap = closeableImage.underlyingBitmap
                // A missing or recycled bitmap falls through with isSet still false.
                if (bitmap != null && !bitmap.isRecycled) {
                    // The view gets its own copy, since the pipeline reference is closed below.
                    view.setImageBitmap(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                    isSet = true
                }
            } else if (closeableImage is CloseableAnimatedImage) {
                // 动态位图
                val animatedDrawableFactory =
                    Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(view.context)
                // If the factory is null, no drawable is made and the image counts as unsupported.
                val animatedDrawable: Drawable? =
                    animatedDrawableFactory?.createDrawable(closeableImage)
                if (animatedDrawable is AnimatedDrawable2) {
                    view.setImageDrawable(animatedDrawable)
                    animatedDrawable.start()
                    isSet = true
                }
            }
            // Reached for a null image, a missing or recycled bitmap, a drawable that is not an
            // AnimatedDrawable2, or any other image type.
            if (!isSet) {
                UiUtils.showIconToast(
                    true,
                    0,
                    view.context.getString(R.string.im_custom_view_zoom_not_support)
                )
            }
            AppLogger.d(
                view.logTag,"onFinalImageSet(), closeableImage = $closeableImage, topDrawable = ${view.topDrawable.topLevelDrawable}"
            )
        } catch (ex: Exception) {
            // An exception while reading or setting the image shows the generic zoom-error toast
            // instead of the not-supported one.
            ex.printStackTrace()
            UiUtils.showIconToast(
                true,
                0,
                view.context.getString(R.string.im_custom_view_zoom_error)
            )
            AppLogger.e(view.logTag ,"onFinalImageSet(), error = ${ex.message}")
        } finally {
            // Runs on success and on exception alike, and closeSafely accepts a null reference.
            dataSource.close()
            CloseableReference.closeSafely(closeable)
        }
    }

    override fun onFailure(id: String, throwable: Throwable) {
        // A missing network gets its own message, and every other failure shares the generic
        // zoom-error text.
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
        // This path takes no image reference, so only the data source is closed.
        dataSource.close()
        AppLogger.e(view.logTag ,"onFailure(), error = ${throwable.message}")
    }
}
