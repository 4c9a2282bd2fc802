/*
 * On the IO executor, replaces the cached feed for the callback's category. It deletes that
 * category's rows, then inserts the entities from the loader's toEntities. Failures are only
 * logged.
 */
package com.bytedance.bdoligame.feed.model

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.feed.database.AppDatabaseHolder

internal class FeedDiskWriter(
    private val owner: FeedNetCallback,
    private val list: List<FeedItem>
) : Runnable {
    override fun run() {
        val database = AppDatabaseHolder.getInstance()
        try {
            database?.gameCellDao()?.deleteByCategoryId(owner.categoryId)
            owner.loader.toEntities(ArrayList(list), owner.categoryId)?.let {
                for (gameInfo in it) {
                    database.gameCellDao().insert(gameInfo)
                }
            }
        } catch (e: Exception) {
            AppLogger.error("write feed data fail: ", e.toString())
        }
    }
}
