package com.bytedance.bdoligame.mine.feed

import androidx.paging.DataSource
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.feed2.FeedViewModel as RewardFeedViewModel

class RewardDataSourceFactory(
    private val repository: RewardFeedViewModel
) : ByItemDataSourceFactory<MessageItem>() {
    /**
     * Each call creates a new data source and publishes it on sourceLiveData before returning it.
     */
    override fun create(): DataSource<String, MessageItem> {
        val dataSource = RewardDataSource(repository)
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
