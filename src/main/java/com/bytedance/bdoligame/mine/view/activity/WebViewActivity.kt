/*
 * Hosts a web page, given by the url and title intent extras, in a bridge-enabled web view. The
 * web view is built lazily on first use, so setContentView must run before it is touched in
 * onCreate; the same lazy block also attaches the bridge client and WebChromeClientImpl. Back
 * navigation walks the page history before the activity closes. Image uploads flow from the chrome
 * client through a storage permission request to onActivityResult, and the page can call
 * app.showToast through the bridge.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.bdoligame.common.util.PermissionUtils
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.mpaas.bytewebview.ByteWebViewManager
import com.bytedance.mpaas.bytewebview.ByteWebViewInitiator
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.annotation.BridgeCallback
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.BridgeEngine
import com.bytedance.sdk.bridge.model.BridgeContext
import app.core.base.log.AppLogger
import app.ui.lifecycle.BaseActivity
import org.json.JSONObject

class WebViewActivity : BaseActivity() {

    /**
     * Built on first access; it turns on JavaScript, DOM storage and content access, and on
     * Lollipop and later allows mixed content in compatibility mode.
     */
    private val webview_wrapper by lazy {
        val internalWebView = findViewById<com.bytedance.bytewebview.WebView>(R.id.web_view_wrapper)
        internalWebView.settings?.let { settings ->
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setAllowContentAccess(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            }
        }
        internalWebView.setWebViewClient(BridgeWebViewClient(this))
        internalWebView.setWebChromeClient(WebChromeClientImpl(this))
        internalWebView
    }
    /**
     * A max of 100 matches the 0–100 progress value that WebChromeClientImpl.onProgressChanged
     * passes in.
     */
    internal val progressbar: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.progressbar).also {
            it.max = 100
        }
    }
    /**
     * WebChromeClientImpl sets this when an image chooser opens, and onActivityResult answers it.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ByteWebViewInitiator.isMonitorInited()
        UiUtils.setTransparentStatusBarWithLightIcons(window)
        setContentView(R.layout.activity_mine_web_view)
        // The web view manager is enabled and initialised before webview_wrapper is first read on
        // the next lines, which is what builds the view.
        val config = ByteWebViewManager.getInstance()
        config.setEnabled(true)
        ByteWebViewManager.getInstance().init()
        // The inner web view is registered with the bridge engine and this activity with
        // BridgeManager, both tied to the lifecycle, so @BridgeMethod functions such as toast can
        // be reached from the page.
        webview_wrapper.webView?.let {
            BridgeEngine.registerWebView(it, lifecycle)
        }
        BridgeManager.register(this, lifecycle)


        val url: String = intent.getStringExtra("url")
        val title: String = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_common_head_title).text = title
        findViewById<ImageView>(R.id.iv_common_back).setOnClickListener {
            finish()
        }

        // Only http and https urls are loaded; anything else is logged and the page stays blank.
        if (URLUtil.isNetworkUrl(url)) {
            webview_wrapper.loadUrl(url)
        } else {
            AppLogger.e("WebViewActivity", "非法URL")
        }
    }

    /**
     * Any finish call, including the header back icon, first steps back through the page history;
     * the activity closes only when no history is left.
     */
    override fun finish() {
        if (webview_wrapper.canGoBack()) {
            webview_wrapper.goBack()
            return
        }
        super.finish()
    }

    override fun onDestroy() {
        // Resets and then destroys the web view before the base class tears down.
        webview_wrapper.reset()
        webview_wrapper.destroyWebView()
        super.onDestroy()
    }

    /**
     * Called by WebChromeClientImpl for image choosers; PhotoPermissionCallback receives the
     * outcome.
     */
    internal fun requestStoragePermission() {
        PermissionUtils.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PhotoPermissionCallback(this)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to PermissionUtils so it can answer the callback given in
        // requestStoragePermission.
        PermissionUtils.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code 1: images picked for the web page's file chooser
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns file paths as a string list under the "data" extra; an empty
                // or missing list answers the callback with null.
                val images = data?.getStringArrayListExtra("data")
                val hasSelected = !images.isNullOrEmpty()
                if (hasSelected) {
                    val imagePathList = ArrayList<Uri>()
                    AppLogger.i(
                        "WebViewActivity",
                        "has selected image, size:${images?.size}"
                    )
                    images?.forEach {
                        AppLogger.i(
                            "WebViewActivity",
                            "selected image path: $it"
                        )
                        if (it.startsWith("file://")) {
                            imagePathList.add(Uri.parse(it))
                        } else {
                            imagePathList.add(Uri.parse("file://" + it))
                        }
                    }
                    // All picked images go back to the page in one array.
                    filePathCallback?.onReceiveValue(imagePathList.toTypedArray())
                } else {
                    AppLogger.i(
                        "WebViewActivity",
                        "has selected image, but size is 0"
                    )
                    filePathCallback?.onReceiveValue(null)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppLogger.i(
                    "WebViewActivity",
                    "cancel select image"
                )
                // Answering with null tells the web view that the choice was cancelled.
                filePathCallback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Exposed to page scripts as app.showToast with protected privilege; the whole parameter
     * object arrives as params.
     */
    @BridgeMethod(value = "app.showToast", privilege = "protected")
    fun toast(
        @BridgeCallback bridgeContext: BridgeContext,
        @BridgeParam(value = "__all_params__") params: JSONObject
    ) {
        val text = params.optString("text")
        if (text != null) {
            // The toast work is posted to the UI thread through runOnUiThread, together with this
            // activity and the bridge context.
            runOnUiThread(ToastCallbackRunnable(text, this, bridgeContext))
        }
    }

    companion object
}
