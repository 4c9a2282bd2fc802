/*
 * Reads image rows from the MediaStore, newest first, and groups them into albums. queryImages
 * builds the ImageItem list. loadAlbums puts the whole list under one fixed key, then adds each
 * image whose file exists to a list keyed by its parent directory's name. It then hands one
 * FolderInfo per key to the callback.
 */
package com.bytedance.bdoligame.im.media

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.im.model.FolderInfo
import com.bytedance.bdoligame.im.model.ImageItem
import java.io.File

object MediaHelper {

    private val TAG: String = MediaHelper::class.java.simpleName

    fun loadAlbums(context: Context, callback: ResultCallback) {
        val folders: MutableList<FolderInfo> = ArrayList()
        val images = queryImages(context)
        if (images.isNotEmpty()) {
            val albums = mutableMapOf<String, MutableList<ImageItem>>()
            // This key is inserted first and mutableMapOf keeps insertion order, so it is always
            // the first FolderInfo, followed by directories in the order they are first met.
            albums["最近项目"] = images
            for (imgItem in images) {
                val imgPath = imgItem.filePath
                val file = File(imgPath)
                if (file.exists()) {
                    // Albums are keyed by directory name only, so same-named directories in
                    // different places share one list. Images whose file is gone appear only under
                    // the fixed key.
                    val folderName = file.parentFile?.name ?: continue
                    if (!albums.containsKey(folderName)) {
                        albums[folderName] = ArrayList()
                    }
                    albums[folderName]?.add(imgItem)
                }
            }
            for (name in albums.keys) {
                // Every list holds at least one image, so [0] cannot fail; since the input is
                // newest first, the thumbnail is the newest image.
                val thumb = albums[name]!![0].filePath // use the first img as thumbnail
                folders.add(FolderInfo(name, thumb, albums[name]!!))
            }
        }
        // Called synchronously, with an empty list if the query found no rows or returned null.
        callback.onResult(folders)
    }

    fun queryImages(context: Context): MutableList<ImageItem> {
        val results: MutableList<ImageItem> = ArrayList()
        val columns = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
        val selection = null
        val selectionArgs = null
        val sortOrder = MediaStore.Images.Media.DATE_MODIFIED // default: ascending
        val cursor: Cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            selection,
            selectionArgs,
            sortOrder
        ) ?: return results
        try {
            // Rows are sorted oldest first, so walking backwards from the last row yields newest
            // first.
            if (cursor.moveToLast()) {
                do {
                    // Indices 0 to 5 follow the order of the columns array, so reordering one
                    // requires changing the other.
                    val displayName = cursor.getString(0)
                    val filePath = cursor.getString(1)
                    val size = cursor.getLong(2)
                    val dateModified = cursor.getLong(3)
                    val width = cursor.getInt(4)
                    val height = cursor.getInt(5)
                    try {
                        results.add(
                            ImageItem(displayName, filePath, size, dateModified, width, height, 0)
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        AppLogger.error(TAG, "getAllImgs(), error = ${e.message}")
                    }
                } while (cursor.moveToPrevious())
            }
        } finally {
            cursor.close()
        }
        return results
    }

    interface ResultCallback {
        fun onResult(folders: List<FolderInfo>)
    }
}
