/*
 * Receives the fetched categories, or null, plus an optional error message.
 */
package com.bytedance.bdoligame.feed.cell

import com.bytedance.bdoligame.feed.model.AllCategoryInfo

interface CategoryView {
    fun onCategoryFetch(categories: List<AllCategoryInfo.Category>?, errorMsg: String?)
}
