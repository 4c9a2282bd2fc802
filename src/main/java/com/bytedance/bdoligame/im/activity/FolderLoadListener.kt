/*
 * Receives album folders from MediaHelper and forwards them to the UI thread by posting an
 * ImageListUpdater with the list.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.im.media.MediaHelper
import com.bytedance.bdoligame.im.model.FolderInfo

internal class FolderLoadListener(val loadTask: LoadFoldersTask) : MediaHelper.ResultCallback {

    override fun onResult(list: List<FolderInfo>) {
        loadTask.activity.runOnUiThread(ImageListUpdater(this, list))
    }

}
