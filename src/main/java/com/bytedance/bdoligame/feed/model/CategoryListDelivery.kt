/*
 * Passes the reader's disk result, null included, to its callback on the UI thread.
 */
package com.bytedance.bdoligame.feed.model

internal class CategoryListDelivery(
    private val owner: CategoryDiskReader,
    private val categories: ArrayList<AllCategoryInfo.Category>?
) : Runnable {
    override fun run() {
        owner.callback?.accept(categories)
    }
}
