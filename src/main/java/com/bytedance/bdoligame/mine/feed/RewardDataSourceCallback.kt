/*
 * Finishes one RewardDataSource.loadAfter request. Non-null messages go to the paging callback
 * after a status post: NO_MORE_CONTENT when refresh is true and LOADING_MORE otherwise. A null
 * list or any error ends paging with NO_MORE_CONTENT.
 */
package com.bytedance.bdoligame.mine.feed

import androidx.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.net.ListCallback

class RewardDataSourceCallback(
    private val dataSource: RewardDataSource,
    private val callback: ItemKeyedDataSource.LoadCallback<MessageItem>
) : ListCallback<List<MessageItem>> {
    override fun onResult(refresh: Boolean, data: List<MessageItem>?) {
        if (data != null) {
            if (refresh) {
                dataSource.repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
            } else {
                dataSource.repository.feedEventLiveData.postValue(FeedStatus.LOADING_MORE)
            }
            callback.onResult(data)
        } else {
            // The paging callback is not called in this branch, so no items are appended for this
            // request.
            dataSource.repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
        }
    }

    override fun onError(message: String?) {
        dataSource.repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
    }
}
