/*
 * Starts a first load of one channel's research records: reload and loadChannel both give the
 * result to a ChannelLoadCallback, which writes it into channelRepository, the same
 * PagedFeedViewModel passed to the base class.
 */
package com.bytedance.bdoligame.mine.feed

import android.app.Activity
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.android.feedayers.viewmodel.FeedViewModel
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.feed2.PagedFeedViewModel
import com.bytedance.bdoligame.mine.net.ResearchRecordFetcher

class ChannelFeedController(
    repository: PagedFeedViewModel,
    private val feedConfig: FeedConfig,
    val activity: Activity?
) : FeedViewModel<ResearchItem>(repository, feedConfig) {

    val channelRepository = repository

    fun reload(channelNum: Int) {
        loadChannel(channelNum)
    }

    fun loadChannel(channelNum: Int) {
        val channelLoadCallback = ChannelLoadCallback(this, channelNum)
        // Passes 0 here, while GenreDataSource.loadAfter passes 1.
        ResearchRecordFetcher.fetchResearchRecords(channelNum, 0, channelLoadCallback)
    }

}
