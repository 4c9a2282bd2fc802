/*
 * On the IO executor, reads every stored category and converts the rows through the loader. It
 * then posts CategoryListDelivery to the UI thread. On an exception it logs and posts
 * DiskErrorNotifier instead; with no activity, nothing is delivered.
 */
package com.bytedance.bdoligame.feed.model

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.feed.FeedSink
import com.bytedance.bdoligame.feed.database.AppDatabaseHolder

// 读取磁盘数据(分类)
internal class CategoryDiskReader(
    private val loader: CategoryLoader,
    val callback: FeedSink<ArrayList<AllCategoryInfo.Category>?, String?>?
) : Runnable {
    override fun run() {
        val database = AppDatabaseHolder.getInstance()
        try {
            val categories = database?.categoryDao()?.getAll()
            // An empty or missing table yields null here, so the callback receives null.
            val models = loader.toModels(categories)
            loader.activity?.apply {
                runOnUiThread(CategoryListDelivery(this@CategoryDiskReader, models))
            }
        } catch (e: Exception) {
            loader.activity?.runOnUiThread(DiskErrorNotifier(this@CategoryDiskReader))
            AppLogger.error("read categories data fail: ", e.toString())
        }
    }
}
