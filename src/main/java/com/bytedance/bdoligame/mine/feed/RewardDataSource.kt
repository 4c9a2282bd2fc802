/*
 * Pages reward messages from the shared reward FeedViewModel. loadInitial hands paging a copy of
 * the items RewardFeedCallback stored. loadAfter asks RewardsFetcher for the next page through
 * RewardDataSourceCallback. loadBefore never calls back, so only later pages are added.
 */
package com.bytedance.bdoligame.mine.feed

import androidx.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.datasource.DockerItemDataSource
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.feed2.FeedViewModel as RewardFeedViewModel
import com.bytedance.bdoligame.mine.net.RewardsFetcher

class RewardDataSource(
    repository: RewardFeedViewModel
) : DockerItemDataSource<MessageItem>() {
    val repository = repository as RewardFeedViewModel

    override fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<String>, callback: ItemKeyedDataSource.LoadInitialCallback<MessageItem>) {
        // Set to false here, while RewardFeedCallback sets it to true after it refills itemList.
        repository.loadingLiveData.setValue(false)
        callback.onResult(ArrayList(repository.itemList))
    }

    override fun loadAfter(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<MessageItem>) {
        // Blocks this call until repository.loaded becomes false.
        while (repository.loaded) {

        }
        // Fetches more only when the offset is not -1 and feedEventLiveData.value returns non-null.
        // Otherwise paging ends with NO_MORE_CONTENT.
        if ((RewardsFetcher.getOffset() != -1) && (repository.feedEventLiveData.value != null)) {
            repository.feedEventLiveData.postValue(FeedStatus.LOADING_MORE)
            val dataSourceCallback = RewardDataSourceCallback(this, callback)
            // Passes 1 where RewardFeedController passes 0 for the first load, and passes no
            // position, unlike GenreDataSource.
            RewardsFetcher.fetchRewards(1, dataSourceCallback)
        } else {
            repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
        }
    }

    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<MessageItem>) {

    }
}
