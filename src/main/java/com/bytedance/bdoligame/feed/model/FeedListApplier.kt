/*
 * Applies a disk result on the UI thread. A non-null list replaces feedItems and posts
 * PULLED_REFRESH; a null list starts a network load instead.
 */
package com.bytedance.bdoligame.feed.model

import com.bytedance.android.feedayers.viewmodel.FeedStatus

internal class FeedListApplier(
    private val owner: FeedDiskReader,
    private val list: List<FeedItem>?
) : Runnable {
    override fun run() {
        owner.loader.repository.feedItems.clear()
        if (list != null) {
            owner.loader.repository.feedItems.addAll(list)
            owner.loader.repository.loadingState.setValue(true)

            // CategoryDataSource.loadAfter returns early while this tag is set, so cached data is
            // not paged.
            FeedStatus.PULLED_REFRESH.errMsg = "disk"
            owner.loader.repository.stateLiveData.postValue(FeedStatus.PULLED_REFRESH)
        } else {
            owner.loader.loadFeed(owner.categoryId, false)
        }
    }
}
