/*
 * On the IO executor, deletes every cached feed row for the callback's category after the network
 * returned no list. FeedDiskReader then finds nothing stale for it. Errors are logged, and a
 * missing database skips the work.
 */
package com.bytedance.bdoligame.feed.model

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.feed.database.AppDatabaseHolder

internal class FeedDiskClearer(
    private val owner: FeedNetCallback
) : Runnable {
    override fun run() {
        val database = AppDatabaseHolder.getInstance()
        if (database != null) {
            try {
                database.gameCellDao()?.deleteByCategoryId(owner.categoryId)
            } catch (e: Exception) {
                AppLogger.error("write feed data fail: ", e.toString())
            }
        }
    }
}
