/*
 * Shows a fresh network list on the main thread. It posts PULLED_REFRESH, replaces feedItems with
 * the list and sets the loading flag to true.
 */
package com.bytedance.bdoligame.feed.model

import com.bytedance.android.feedayers.viewmodel.FeedStatus

internal class FeedListPublisher(
    private val owner: FeedNetCallback,
    private val list: List<FeedItem>
) : Runnable {
    override fun run() {
        // Nulling the message removes any "disk" tag that loadAfter checks.
        FeedStatus.PULLED_REFRESH.errMsg = null
        owner.loader.repository.state = FeedStatus.PULLING_REFRESH
        owner.loader.repository.stateLiveData.postValue(FeedStatus.PULLED_REFRESH)
        owner.loader.repository.feedItems.clear()
        owner.loader.repository.feedItems.addAll(list)
        owner.loader.repository.loadingState.setValue(true)
    }
}
