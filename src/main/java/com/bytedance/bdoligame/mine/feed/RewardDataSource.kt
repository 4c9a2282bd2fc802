package com.bytedance.bdoligame.mine.feed

import com.bytedance.android.feedayers.datasource.DockerItemDataSource
import com.bytedance.android.feedayers.c.FeedStatus
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.feed.viewmodel.RewardFeedViewModel
import com.bytedance.bdoligame.mine.net.RewardsFetcher

class RewardDataSource(
    repository: RewardFeedViewModel
) : DockerItemDataSource<MessageItem>() {
    val repository = repository as RewardFeedViewModel

    /**
     * The first page is a copy of the repository's itemList, so later edits do not change what was
     * delivered.
     */
    override fun a(params: b.g.j_2.e_2<String>, callback: b.g.j_2.c_2<MessageItem>) {
        repository.loadingLiveData.b(false)
        callback.a(ArrayList(repository.itemList))
    }

    override fun a(params: b.g.j_2.f_2<String>, callback: b.g.j_2.a_2<MessageItem>) {
        // Blocks this call until repository.isLoaded becomes false.
        while (repository.isLoaded) {

        }
        // Fetches more only when the offset is not -1 and feedEventLiveData.a() returns non-null.
        // Otherwise paging ends with NO_MORE_CONTENT.
        if ((RewardsFetcher.getOffset() != -1) && (repository.feedEventLiveData.a() != null)) {
            repository.feedEventLiveData.a(FeedStatus.LOADING_MORE)
            val dataSourceCallback = RewardDataSourceCallback(this, callback)
            RewardsFetcher.fetchRewards(1, dataSourceCallback)
        } else {
            repository.feedEventLiveData.a(FeedStatus.NO_MORE_CONTENT)
        }
    }

    override fun b(params: b.g.j_2.f_2<String>, callback: b.g.j_2.a_2<MessageItem>) {

    }
}
