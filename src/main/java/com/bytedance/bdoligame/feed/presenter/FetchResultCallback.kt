/*
 * First-stage callback of the category fetch. A non-empty result goes straight to the view, and
 * every outcome, success, empty or error, then triggers the presenter's fallback fetch.
 */
package com.bytedance.bdoligame.feed.presenter

import com.bytedance.bdoligame.feed.FeedSink
import com.bytedance.bdoligame.feed.model.AllCategoryInfo

class FetchResultCallback(private val presenter: CategoryPresenter) : FeedSink<ArrayList<AllCategoryInfo.Category>?, String?> {
    override fun accept(categories: ArrayList<AllCategoryInfo.Category>?) {
        val catList: MutableList<AllCategoryInfo.Category>? = categories
        if (catList != null && !catList.isEmpty()) {
            presenter.feedPageView.onCategoryFetch(catList, null)
            // The second fetch runs whether or not this one returned categories
            presenter.fetchWithFallback()
        } else {
            presenter.fetchWithFallback()
        }
    }

    /**
     * Both index and error message are dropped here; the fallback stage decides what the view
     * finally shows.
     */
    override fun acceptAt(index: Int, errorMsg: String?) {
        presenter.fetchWithFallback()
    }
}
