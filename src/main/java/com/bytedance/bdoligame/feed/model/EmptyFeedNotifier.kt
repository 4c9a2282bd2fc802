/*
 * Runs on the main thread after a fetch returned no list. It posts PULLED_REFRESH with a fixed
 * message, empties feedItems and sets the loading flag to true.
 */
package com.bytedance.bdoligame.feed.model

import com.bytedance.android.feedayers.viewmodel.FeedStatus

internal class EmptyFeedNotifier(
    private val owner: FeedNetCallback
) : Runnable {
    override fun run() {
        FeedStatus.PULLED_REFRESH.errMsg = "\u6682\u65e0\u6570\u636e"
        owner.loader.repository.stateLiveData.postValue(FeedStatus.PULLED_REFRESH)
        owner.loader.repository.feedItems.clear()
        owner.loader.repository.loadingState.setValue(true)
    }
}
