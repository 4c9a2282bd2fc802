/*
 * Handles a first-page network result for one category. A list is published on the main thread by
 * FeedListPublisher and cached by FeedDiskWriter. A null list clears the cache and shows the empty
 * state after 300 ms. An error posts PULLED_REFRESH carrying the message.
 */
package com.bytedance.bdoligame.feed.model

import android.os.Handler
import android.os.Looper
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.feed.net.FeedNetUtils

class FeedNetCallback(
    val loader: FeedLoader,
    private val refresh: Boolean,
    val categoryId: String
) : FeedNetUtils.CellListener {

    override fun onSuccess(gameCells: List<FeedItem>?) {
        if (gameCells != null) {
            // For example, refresh=true publishes after 300 ms. A plain load uses 0, which still
            // queues behind the current main-thread task.
            val delayed = if (refresh) 300L else 0L

            Handler(
                Looper.getMainLooper()
            ).postDelayed(
                FeedListPublisher(this@FeedNetCallback, gameCells),
                delayed
            )
            // 写入磁盘
            AppExecutors.getInstance().ioExecutor.execute(
                FeedDiskWriter(
                    this@FeedNetCallback,
                    gameCells
                )
            )
        } else {
            // 清除磁盘缓存
            AppExecutors.getInstance().ioExecutor.execute(FeedDiskClearer(this@FeedNetCallback))

            Handler(
                Looper.getMainLooper()
            ).postDelayed(EmptyFeedNotifier(this@FeedNetCallback), 300L)
        }
    }

    override fun onError(errorMsg: String?) {
        FeedStatus.PULLED_REFRESH.errMsg = errorMsg
        loader.repository.stateLiveData.postValue(FeedStatus.PULLED_REFRESH)
    }
}
