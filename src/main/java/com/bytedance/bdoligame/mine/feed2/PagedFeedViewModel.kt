/*
 * Pages ResearchItem data through the ByItemRepository base class for one position. The base class
 * gets a pool from the companion, builds data sources through GenreDataSourceFactory, and reports
 * feed status and loading through the two LiveData that createStatusPair wraps.
 */
package com.bytedance.bdoligame.mine.feed2

import androidx.lifecycle.MutableLiveData
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.android.feedayers.datasource.ByItemRepository
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.android.feedayers.viewmodel.DataList
import com.bytedance.bdoligame.mine.feed.GenreDataSourceFactory
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.thread.PriorityThreadFactory
import com.bytedance.common.databinding.ObservableArrayList
import com.bytedance.frameworks.core.thread.ThreadPriority
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class PagedFeedViewModel(val position: Int) : ByItemRepository<ResearchItem>(getOrCreateExecutor()) {
    companion object {
        private var executor: Executor? = null

        /**
         * Runs as the superclass constructor argument, before position or any other field is set.
         * The first call makes a two-thread pool that every PagedFeedViewModel shares. This
         * companion's pool is a separate object from FeedViewModel's, even though it uses the same
         * thread-name prefix.
         */
        fun getOrCreateExecutor(): Executor {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2,
                    PriorityThreadFactory(ThreadPriority.NORMAL, "tt-feed-thread-"))
            }
            return executor!!
        }
    }

    /**
     * Starts false for each new instance and is never set here. Set on the main thread and read
     * by the paging threads, so volatile.
     */
    @Volatile
    var loaded: Boolean = false
    val loadingLiveData = MutableLiveData<Boolean>()
    val feedEventLiveData = MutableLiveData<FeedStatus>()
    val itemList = ObservableArrayList<ResearchItem>()

    override fun createDataSourceFactory(): ByItemDataSourceFactory<ResearchItem> {
        // The factory receives this view model, so it can read this instance's position and state.
        return GenreDataSourceFactory(this)
    }

    override fun createStatusPair(feedConfig: FeedConfig): DataList<ResearchItem> {
        // The config is applied before the DataList is built. The DataList wraps this instance's
        // own two LiveData, so every call hands out the same status objects.
        updateConfig(feedConfig)

        return DataList(feedEventLiveData, loadingLiveData)
    }
}
