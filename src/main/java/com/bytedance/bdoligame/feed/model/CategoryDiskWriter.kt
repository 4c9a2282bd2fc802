/*
 * On the IO executor, replaces the stored category table: it clears every row, then inserts one
 * entity per category. Failures are only logged.
 */
package com.bytedance.bdoligame.feed.model

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.feed.database.AppDatabaseHolder

// 写入磁盘(分类)
internal class CategoryDiskWriter(
    private val categories: List<AllCategoryInfo.Category>,
    private val callback: CategoryNetCallback
) : Runnable {
    override fun run() {
        val database = AppDatabaseHolder.getInstance()
        try {
            database?.categoryDao()?.clearAll()
            // toEntities returns null for an empty list, which leaves the table empty after
            // clearAll.
            callback.loader.toEntities(ArrayList(categories))?.let {
                for (category in it) {
                    database?.categoryDao()?.insert(category)
                }
            }
        } catch (e: Exception) {
            AppLogger.error("write categories data fail: ", e.toString())
        }
    }
}
