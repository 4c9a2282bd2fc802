package com.bytedance.bdoligame.mine.feed

import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.feed.viewmodel.RewardFeedViewModel

class RewardDataSourceFactory(
    private val repository: RewardFeedViewModel
) : ByItemDataSourceFactory<MessageItem>() {
    /**
     * Each call creates a new data source and registers it with sourceFactory before returning it.
     */
    override fun a(): b.g.h_2<String, MessageItem> {
        val dataSource = RewardDataSource(repository)
        sourceFactory.a(dataSource)
        return dataSource
    }
}
