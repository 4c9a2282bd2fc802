/*
 * Holds the state shared by the loader, the callbacks and the paging source for one category: a
 * loading flag, a status LiveData, the observable item list and a plain state field. It supplies
 * CategoryDataSourceFactory for paging and exposes the two LiveData as the status pair. All
 * instances share one executor kept in the companion.
 */
package com.bytedance.bdoligame.feed.model

import androidx.lifecycle.MutableLiveData
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.android.feedayers.datasource.ByItemRepository
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.android.feedayers.viewmodel.DataList
import com.bytedance.common.databinding.ObservableArrayList
import com.bytedance.frameworks.core.thread.ThreadPriority
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FeedRepository(val categoryId: String?) : ByItemRepository<FeedItem>(
    getOrCreateExecutor()
) {
    val loadingState = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<FeedStatus>()
    val feedItems = ObservableArrayList<FeedItem>()
    /**
     * Starts as PULLED_REFRESH. CategoryDataSource.loadAfter reads it, and FeedListPublisher
     * overwrites it.
     */
    var state: FeedStatus = FeedStatus.PULLED_REFRESH
    override fun createDataSourceFactory(): ByItemDataSourceFactory<FeedItem> {
        return CategoryDataSourceFactory(this)
    }

    override fun createStatusPair(feedConfig: FeedConfig): DataList<FeedItem> {
        updateConfig(feedConfig)
        return DataList(stateLiveData, loadingState)
    }

    companion object {
        private var executor: Executor? = null

        fun getOrCreateExecutor(): Executor {
            if (executor == null) {
                // A pool of two named threads, created on the first call and reused after that.
                executor = Executors.newFixedThreadPool(2, NamedThreadFactory(
                    ThreadPriority.NORMAL, "tt-feed-thread-"
                ))
            }
            return executor ?: throw NullPointerException()
        }
    }
}
