/*
 * Feeds WebView load progress to the activity's progress bar and hands image file-chooser requests
 * to the activity, storing the callback there and asking for storage permission; other types are
 * declined.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.net.Uri
import android.webkit.ValueCallback
import app.core.base.log.AppLogger
import com.bytedance.bytewebview.WebChromeCallback
import com.bytedance.bytewebview.WebView

class WebChromeClientImpl internal constructor(activity: WebViewActivity) :
    WebChromeCallback() {

    private val holder = activity

    override fun onProgressChanged(view: WebView, progress: Int) {
        holder.progressbar?.setProgress(progress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeCallback.FileChooserHandler?
    ): Boolean {
        val isImageType = fileChooserParams?.acceptTypes?.contains("image/*") == true
        if (isImageType) {
            AppLogger.i(
                "WebViewActivity",
                "onShowFileChooser, type is image/*"
            )
            holder.filePathCallback = filePathCallback
            holder.requestStoragePermission()
            // Returning true obliges the stored callback to be answered later.
            return true
        }

        AppLogger.e("WebViewActivity", "onShowFileChooser, type is not image/*")
        return false
    }
}
