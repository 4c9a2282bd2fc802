/*
 * Pages MessageItem data through the ByItemRepository base class. The base class gets a pool from
 * the companion, builds data sources through RewardDataSourceFactory, and reports feed status and
 * loading through the two LiveData that createStatusPair wraps.
 */
package com.bytedance.bdoligame.mine.feed2

import androidx.lifecycle.MutableLiveData
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.android.feedayers.datasource.ByItemRepository
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.android.feedayers.viewmodel.DataList
import com.bytedance.bdoligame.mine.feed.RewardDataSourceFactory
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.thread.PriorityThreadFactory
import com.bytedance.common.databinding.ObservableArrayList
import com.bytedance.frameworks.core.thread.ThreadPriority
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FeedViewModel : ByItemRepository<MessageItem>(getOrCreateExecutor()) {
    companion object {
        private var executor: Executor? = null

        /**
         * Runs as the superclass constructor argument, before any instance field exists. The first
         * call makes a two-thread pool whose threads carry the tt-feed-thread- prefix at normal
         * priority; every later call and every instance shares that pool.
         */
        fun getOrCreateExecutor(): Executor {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2,
                    PriorityThreadFactory(ThreadPriority.NORMAL, "tt-feed-thread-"))
            }
            return executor!!
        }
    }

    /** Set on the main thread and read by the paging threads, so volatile. */
    @Volatile
    var loaded: Boolean = false
    val loadingLiveData = MutableLiveData<Boolean>()
    val feedEventLiveData = MutableLiveData<FeedStatus>()
    val itemList = ObservableArrayList<MessageItem>()

    override fun createDataSourceFactory(): ByItemDataSourceFactory<MessageItem> {
        // The factory receives this view model, so the data sources it builds are tied to this
        // instance.
        return RewardDataSourceFactory(this)
    }

    override fun createStatusPair(feedConfig: FeedConfig): DataList<MessageItem> {
        // The config is applied before the DataList is built. The DataList wraps this instance's
        // own two LiveData, so every call hands out the same status objects.
        updateConfig(feedConfig)

        return DataList(feedEventLiveData, loadingLiveData)
    }
}
