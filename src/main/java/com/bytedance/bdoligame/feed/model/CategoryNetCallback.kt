/*
 * Handles the category network result. A valid list goes to the sink at once and is then written
 * to disk on the IO executor. A missing list or a network error goes through acceptAt with codes 2
 * and 3.
 */
package com.bytedance.bdoligame.feed.model

import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.feed.FeedSink
import com.bytedance.bdoligame.feed.net.FeedNetUtils

class CategoryNetCallback(
    internal val loader: CategoryLoader,
    private val callback: FeedSink<ArrayList<AllCategoryInfo.Category>?, String?>?
) : FeedNetUtils.CategoriesListener {
    // 通知更新并写入磁盘(分类模型)
    override fun onSuccess(response: AllCategoryInfo?) {
        response?.data?.categories?.let {
            callback?.accept(ArrayList(it))
            // The writer gets this callback only to reach the loader's toEntities.
            AppExecutors.getInstance().ioExecutor.execute(CategoryDiskWriter(it, this@CategoryNetCallback))
            return@onSuccess
        }
        callback?.acceptAt(2, "load response data invalid")
    }

    override fun onError(errorMsg: String?) {
        callback?.acceptAt(3, errorMsg)
    }
}
