/*
 * Starts the first load or a reload of the rewards feed. Both paths send a RewardFeedCallback that
 * fills rewardRepository, the same reward FeedViewModel passed to the paging base class, and
 * drives activity, which, unlike in ChannelFeedController, is non-null.
 */
package com.bytedance.bdoligame.mine.feed

import android.app.Activity
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.android.feedayers.viewmodel.FeedViewModel
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.feed2.FeedViewModel as RewardFeedViewModel
import com.bytedance.bdoligame.mine.net.RewardsFetcher

class RewardFeedController(
    repository: RewardFeedViewModel,
    private val feedConfig: FeedConfig,
    val activity: Activity
) : FeedViewModel<MessageItem>(repository, feedConfig) {

    val rewardRepository = repository

    fun reload() {
        loadRewards()
    }

    fun loadRewards() {
        val rewardCallback = RewardFeedCallback(this)
        RewardsFetcher.fetchRewards(0, rewardCallback)
    }

}
