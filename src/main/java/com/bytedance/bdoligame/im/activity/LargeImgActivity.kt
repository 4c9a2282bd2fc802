/*
 * Full-screen viewer for one image attachment, which arrives as a serializable intent extra under
 * the key "attachment". A non-empty local path is shown at once. Otherwise FileResolveTask looks
 * up a cached file on the I/O executor, and ShowImageTask brings the result back to loadImage on
 * the main thread. requestStoragePermission asks for external write access, and its
 * PermissionCallback starts SaveImageTask once access is granted. applyImmersiveMode runs in
 * onCreate and again whenever the window regains focus.
 */
package com.bytedance.bdoligame.im.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.ui.lifecycle.BaseActivity
import app.sdk.base.display.RomChecker
import app.sdk.base.display.StatusBarHelper
import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.common.util.FileUtils
import com.bytedance.bdoligame.common.util.PermissionUtils
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.chat.MessageTextUtils
import com.bytedance.im.core.conversation.Attachment
import kotlinx.android.synthetic.main.activity_large_img.*

class LargeImgActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun launch(activity: Activity, attach: Attachment, imageView: View?) {
            val intent = Intent(activity, LargeImgActivity::class.java)
            intent.putExtra("attachment", attach)
            // The shared-element transition needs API 21 and a source view. The target layout
            // needs a view with the transition name "share" to match. Without a view, or below API
            // 21, the activity starts plainly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && imageView != null) {
                val options = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, "share")
                activity.startActivity(intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked on every API level except exactly 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        applyImmersiveMode()
        setContentView(R.layout.activity_large_img)
        // With a missing extra the viewer stays empty, but the listeners below are still attached.
        val attach = intent.getSerializableExtra("attachment") as Attachment?
        if (attach != null) {
            if (!TextUtils.isEmpty(attach.localPath)) {
                iv_large_img.setImagePath(attach.localPath)
            } else {
                // The same attachment fills both constructor slots. The lookup ends in loadImage
                // only if the activity is not finishing by then.
                AppExecutors.getInstance().ioExecutor.execute(FileResolveTask(attach, this, attach))
            }
        }
        drag_group.setUseSharedElement(true)
        drag_group.setOnDragListener(LargeImgDragListener(this))
        //download icon
        iv_download_img.setOnClickListener(LargeImgActionClickListener(this))
        iv_large_img.setOnClickListener(LargeImgBackClickListener(this))
    }

    internal fun requestStoragePermission() {
        // The grant or denial arrives later in PermissionCallback.onResult, not as a return value.
        PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionCallback(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The system result is forwarded to PermissionUtils, the same helper that was given the
        // PermissionCallback in requestStoragePermission.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The full-screen flags are reapplied each time focus returns, so they come back after
        // anything that took focus.
        if (hasFocus) {
            applyImmersiveMode()
        }
    }

    // On API 21 and above, the status bar is hidden and content is laid out behind it with sticky
    // immersive behaviour. Below API 21, only the translucent status flag is set.
    private fun applyImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // Before API 28, on vendor ROMs with a screen cutout, the flags are overwritten
            // without FULLSCREEN and IMMERSIVE_STICKY. The status bar then stays visible but
            // transparent over the content.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (RomChecker.isVendorRom() && StatusBarHelper.hasVendorCutout(this)){
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    window.statusBarColor = Color.TRANSPARENT
                }
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    // fromRemote is true when FileResolveTask found a cached file. In that case the remote URL is
    // turned into a URI by FileUtils.getUriForPath and shown.
    internal fun loadImage(attachment: Attachment, fromRemote: Boolean) {
        if (fromRemote) {
            iv_large_img.setImageUri(FileUtils.getUriForPath(this, attachment.remoteUrl))
        } else {
            // The preview URL from MessageTextUtils is shown, with the thumbnail URI passed
            // alongside. With no preview URL, the remote URL is used as in the first branch.
            val localPath = MessageTextUtils.getPreviewUrl(attachment)
            if (localPath != null) {
                iv_large_img.setImageUri(FileUtils.getUriForPath(this, localPath), Uri.parse(MessageTextUtils.getThumbUrl(attachment)))
                // When isUseOrigin holds, a raw-image button appears. Its label is
                // attachment.length formatted as a file size, and a tap goes to
                // RawImgLoadClickListener.
                if (MessageTextUtils.isUseOrigin(attachment)) {
                    tv_watch_raw_img.setOnClickListener(RawImgLoadClickListener(this, attachment))
                    tv_watch_raw_img.visibility = View.VISIBLE
                    tv_watch_raw_img.text = getString(R.string.im_large_img_watch_raw_img, FileUtils.formatFileSize(attachment.length.toFloat()))
                }
            } else {
                iv_large_img.setImageUri(FileUtils.getUriForPath(this, attachment.remoteUrl))
            }
        }
    }

}
