/*
 * Loads the category list from either of two sources. The local database is read on the IO
 * executor through CategoryDiskReader. The network is queried through CategoryNetCallback, which
 * also writes a successful list back to disk. Both paths report to the same kind of sink, and the
 * activity lets disk results return on the UI thread. The two converters map categories between
 * the stored entity and the network model by id and name only.
 */
package com.bytedance.bdoligame.feed.model

import android.app.Activity
import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.feed.FeedSink
import com.bytedance.bdoligame.feed.database.LocalCategoryInfo
import com.bytedance.bdoligame.feed.net.FeedNetUtils

class CategoryLoader(val activity: Activity?) {

    fun loadCategoriesAsync(callback: FeedSink<ArrayList<AllCategoryInfo.Category>?, String?>?) {
        // 从磁盘获取
        AppExecutors.getInstance().ioExecutor.execute(CategoryDiskReader(this, callback))
    }

    // 从网络获取
    fun fetchCategories(callback: FeedSink<ArrayList<AllCategoryInfo.Category>?, String?>?) {
        FeedNetUtils.fetchCategories(CategoryNetCallback(this,callback))
    }

    internal fun toEntities(categories: ArrayList<AllCategoryInfo.Category>?): ArrayList<LocalCategoryInfo>? {
        // Null or empty input gives null, not an empty list, so the writer inserts nothing after
        // clearing.
        if (categories.isNullOrEmpty()) {
            return null
        }
        val list = ArrayList<LocalCategoryInfo>()
        for (category in categories) {
            val localCategory = LocalCategoryInfo().apply {
                categoryId = category.id
                categoryName = category.name
            }
            list.add(localCategory)
        }
        return list
    }

    internal fun toModels(categories: List<LocalCategoryInfo>?): ArrayList<AllCategoryInfo.Category>? {
        // An empty table also gives null, which CategoryListDelivery passes on as null.
        if (categories.isNullOrEmpty()) {
            return null
        }
        val list = ArrayList<AllCategoryInfo.Category>()
        for (category in categories) {
            val remoteCategory = AllCategoryInfo.Category().apply {
                name = category.categoryName
                id = category.categoryId
            }
            list.add(remoteCategory)
        }
        return list
    }
}
