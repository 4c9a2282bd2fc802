/*
 * Background Runnable that asks MediaHelper to load the albums and report to a FolderLoadListener.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.im.media.MediaHelper

internal class LoadFoldersTask(val activity: ImgListActivity) : Runnable {
    override fun run() {
        MediaHelper.loadAlbums(activity, FolderLoadListener(this))
    }
}
