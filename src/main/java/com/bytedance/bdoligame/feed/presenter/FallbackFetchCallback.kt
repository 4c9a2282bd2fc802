/*
 * Final stage of the category fetch. It always calls the view with some list: the fetched
 * categories when non-empty, otherwise the built-in defaults from the presenter.
 */
package com.bytedance.bdoligame.feed.presenter

import com.bytedance.bdoligame.feed.FeedSink
import com.bytedance.bdoligame.feed.model.AllCategoryInfo

class FallbackFetchCallback(private val presenter: CategoryPresenter) : FeedSink<ArrayList<AllCategoryInfo.Category>?, String?> {
    override fun accept(categories: ArrayList<AllCategoryInfo.Category>?) {

        if (categories != null && !categories.isEmpty()) {
            presenter.feedPageView.onCategoryFetch(categories, null)
        } else {
            // Nothing returned: fall back to the built-in categories
            presenter.feedPageView.onCategoryFetch(presenter.getCategories(), null)
        }
    }

    /**
     * On failure the defaults are still shown, and the error message is passed along; index is not
     * used.
     */
    override fun acceptAt(index: Int, errorMsg: String?) {
        presenter.feedPageView.onCategoryFetch(presenter.getCategories(), errorMsg)
    }
}
