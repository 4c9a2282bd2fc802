/*
 * Receives the result of a next-page fetch started by CategoryDataSource.loadAfter. It posts the
 * matching status on the repository's status LiveData and gives any cells to the pager's callback.
 */
package com.bytedance.bdoligame.feed.model

import androidx.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.feed.net.FeedNetUtils

class CategoryLoadCallback(
    private val owner: CategoryDataSource,
    private val callback: ItemKeyedDataSource.LoadCallback<FeedItem>
) : FeedNetUtils.CellListener {

    override fun onSuccess(cells: List<FeedItem>?) {
        if (cells != null) {
            owner.repository.stateLiveData.postValue(FeedStatus.LOADED_MORE)
            callback.onResult(cells)
        } else {
            // A null list is reported as no more content, and the pager callback is not called.
            owner.repository.stateLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
        }
    }

    override fun onError(errorMsg: String?) {
        owner.repository.stateLiveData.postValue(FeedStatus.LOAD_ERROR)
    }
}
