/*
 * On the IO executor, reads one category's cached feed rows and converts them through the loader.
 * It then posts FeedListApplier to the UI thread. If reading throws, it logs the error and falls
 * back to a network load.
 */
package com.bytedance.bdoligame.feed.model

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.feed.database.AppDatabaseHolder

// 读取磁盘数据(列表)
internal class FeedDiskReader(
    val loader: FeedLoader,
    val categoryId: String
) : Runnable {
    override fun run() {
        val database = AppDatabaseHolder.getInstance()
        try {
            val entities = database?.gameCellDao()?.findByCategoryId(categoryId)
            val models = loader.toModels(entities)
            loader.activity?.apply {
                runOnUiThread(FeedListApplier(this@FeedDiskReader, models))
            }
        } catch (e: Exception) {
            AppLogger.error("read feed data fail: ", e.toString())
            loader.loadFeed(categoryId, false) // fallback
        }
    }
}
